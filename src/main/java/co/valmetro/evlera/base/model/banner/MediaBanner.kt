/*
 * Holds one banner's landing, start and end dates, id, optional emblem, content type and content.
 * It flattens these to a Parcel in a fixed order, and CREATOR reads them back in that same order.
 * The nested MediaLanding, Emblem and MediaBannerContent objects write and read their own fields
 * inside this stream, so changing the field order here, or in any of them, breaks the round trip.
 */
package co.valmetro.evlera.base.model.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaBanner(
    val landing: MediaLanding,
    val endDate: Long = 0,
    val bannerId: Long,
    val emblem: Emblem? = null,
    val contentType: MediaBannerContentType,
    val content: MediaBannerContent,
    val startDate: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        landing.writeToParcel(out, flags)
        out.writeLong(endDate)
        out.writeLong(bannerId)
        // Writes a 1 or 0 presence flag before the emblem so the reader knows whether emblem data
        // follows; createFromParcel checks this int before it calls Emblem.CREATOR.
        emblem.let {
            if (it != null) {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            } else {
                out.writeInt(0)
            }
        }
        // The enum is stored by its name, and valueOf on read throws IllegalArgumentException if
        // no constant has that name.
        out.writeString(contentType.name)
        content.writeToParcel(out, flags)
        out.writeLong(startDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaBanner> = object :
            Parcelable.Creator<MediaBanner> {
            // Kotlin evaluates the arguments left to right, so each read lines up with the
            // matching write: landing, endDate, bannerId, the flag and emblem, contentType,
            // content, startDate.
            override fun createFromParcel(parcel: Parcel) = MediaBanner(
                MediaLanding.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else Emblem.CREATOR.createFromParcel(parcel),
                MediaBannerContentType.valueOf(parcel.readString()!!),
                MediaBannerContent.CREATOR.createFromParcel(parcel),
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<MediaBanner>(size)
        }
    }
}
