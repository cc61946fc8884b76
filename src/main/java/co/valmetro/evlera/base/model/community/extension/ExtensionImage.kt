/*
 * Holds a post extension's photos and an optional view type, and moves them between Android
 * components through a Parcel. writeToParcel and CREATOR.createFromParcel share one field layout,
 * so a change to either must be mirrored in the other.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.Photo
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ExtensionImage(
    var photos: List<Photo> = emptyList(),
    var viewType: PhotoViewType? = PhotoViewType.NORMAL
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The layout is the photo count, then each photo in its own parcel form, then a 1/0
        // presence flag, with the view type's enum name following only when the flag is 1.
        out.writeInt(photos.size)
        photos.forEach { photo ->
            photo.writeToParcel(out, flags)
        }

        if (viewType != null) {
            out.writeInt(1)
            out.writeString(viewType!!.name)
        }
        else {
            out.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ExtensionImage> {
        override fun createFromParcel(parcel: Parcel): ExtensionImage {
            // Kotlin evaluates arguments left to right, so the photos are read before the view
            // type flag, matching the write order.
            return ExtensionImage(
                mutableListOf<Photo>().apply<MutableList<Photo>> {
                    val photoSize = parcel.readInt()
                    repeat(photoSize) {
                        add(Photo.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt().let {
                    if (it != 0) {
                        PhotoViewType.valueOf(parcel.readString()!!)
                    }
                    else null
                }
            )
        }

        override fun newArray(size: Int): Array<ExtensionImage?> {
            return arrayOfNulls(size)
        }
    }
}
