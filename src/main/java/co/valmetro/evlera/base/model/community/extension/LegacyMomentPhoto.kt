/*
 * Holds a photo's width, height, id and url, each with a default, so Moshi's generated adapter can
 * leave out any key. The class is written to and read from an Android Parcel by hand through the
 * CREATOR companion.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LegacyMomentPhoto(
        val width: Int = 0,
        val height: Int = 0,
        val photoId: String? = null,
        val url: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel is read back in position order, so these writes must stay in the same order as the
     * reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(photoId)
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<LegacyMomentPhoto> {
        override fun createFromParcel(parcel: Parcel): LegacyMomentPhoto {
            return LegacyMomentPhoto(
                    width = parcel.readInt(),
                    height = parcel.readInt(),
                    photoId = parcel.readString(),
                    url = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<LegacyMomentPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
