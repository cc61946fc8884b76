/*
 * Holds one banner's image, landing target, time window and id, built from JSON by
 * BannerJsonAdapter and moved between components through hand-written Parcelable code. The parcel
 * write and read must list the fields in the same order, and landingUrlType travels as its enum
 * name.
 */
package co.valmetro.evlera.base.model.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.extension.AppLinkType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Banner(
    val imageUrl: String = "",
    val landingUrl: String? = "",
    val startDate: Long = 0,
    val endDate: Long = 0,
    val landingUrlType: AppLinkType,
    val bannerId: Long = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(landingUrl)
        parcel.writeLong(startDate)
        parcel.writeLong(endDate)
        // Written as the constant's name so createFromParcel can rebuild it with valueOf.
        parcel.writeString(landingUrlType.name)
        parcel.writeLong(bannerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            // Reads in exactly the writeToParcel order; readString()!! on imageUrl holds because
            // that field is always written non-null, and valueOf throws IllegalArgumentException
            // for a name with no matching constant.
            return Banner(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                AppLinkType.valueOf(parcel.readString()!!),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = Creator()
    }
}
