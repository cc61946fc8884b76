/*
 * Holds a banner's five required strings and two nullable ids, and parcels them as seven strings
 * in declaration order.
 */
package co.valmetro.evlera.base.model.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaBannerContent(
    val imageUrl: String = "",
    val firstTitle: String = "",
    val secondTitle: String = "",
    val subTitle: String = "",
    val bgColor: String = "",
    val infraVodId: String? = null,
    val vodServiceId: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the strings in constructor order, because createFromParcel reads them back purely by
     * position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        out.writeString(firstTitle)
        out.writeString(secondTitle)
        out.writeString(subTitle)
        out.writeString(bgColor)
        out.writeString(infraVodId)
        out.writeString(vodServiceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaBannerContent> = object :
            Parcelable.Creator<MediaBannerContent> {
            // The first five reads use !! because those properties are non-null. A parcel holding
            // null in one of those slots fails with NullPointerException, and a parcel written in
            // a different order silently swaps values.
            override fun createFromParcel(parcel: Parcel) = MediaBannerContent(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<MediaBannerContent>(size)
        }
    }
}
