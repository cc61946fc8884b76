/*
 * Holds a thumbnail's url, blur url and ThumbnailType, defaulting to empty strings and EXTRACT. It
 * moves through Android Parcels as three strings.
 */
package co.valmetro.evlera.base.model.community.media

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaThumbnail(val url: String = "", val blurUrl: String = "", val type: ThumbnailType = ThumbnailType.EXTRACT) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order url, blurUrl, type name must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(url)
            writeString(blurUrl)
            writeString(type.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaThumbnail> {
        override fun createFromParcel(parcel: Parcel): MediaThumbnail {
            return parcel.run {
                // The !! relies on writeToParcel never storing null, and valueOf throws for a name
                // that is not a ThumbnailType constant.
                MediaThumbnail(
                    url = readString()!!,
                    blurUrl = readString()!!,
                    type = ThumbnailType.valueOf(readString()!!)
                )
            }
        }

        override fun newArray(size: Int): Array<MediaThumbnail?> {
            return arrayOfNulls(size)
        }
    }
}
