/*
 * Holds one download option, a nullable resolution label and a nullable URL. Its generated adapter
 * fills it from JSON, and it travels between Android components as a Parcelable.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DownloadInfo(
    val resolution: String? = null,
    val url: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the two strings in the order createFromParcel reads them back, so changing one order
     * without the other swaps the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(resolution)
            writeString(url)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadInfo> {
            override fun createFromParcel(parcel: Parcel) = DownloadInfo(
                parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<DownloadInfo?>(size)
        }
    }
}
