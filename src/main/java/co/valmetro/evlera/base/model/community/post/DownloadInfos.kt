/*
 * Wraps a list of DownloadInfo that defaults to empty, for JSON through its generated adapter and
 * for Parcel transfer.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DownloadInfos(val downloadInfo: List<DownloadInfo> = emptyList()) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // Writes the count first and then each element's fields inline, so createFromParcel
            // can call DownloadInfo.CREATOR that many times, reading in the same order.
            writeInt(downloadInfo.size)
            downloadInfo.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadInfos> {
            override fun createFromParcel(parcel: Parcel) = DownloadInfos(
                ArrayList<DownloadInfo>().apply {
                    repeat(parcel.readInt()) { add(DownloadInfo.CREATOR.createFromParcel(parcel)) }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<DownloadInfos?>(size)
        }
    }
}
