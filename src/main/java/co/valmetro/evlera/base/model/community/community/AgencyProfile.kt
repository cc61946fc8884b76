/*
 * Holds an agency's profile image URL and name, with both defaulting to an empty string. Parceling
 * writes the two strings in a fixed order, and the creator reads them back in that same order.
 */
package co.valmetro.evlera.base.model.community.community

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AgencyProfile(
    val profileImageUrl: String = "",
    val profileName: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The creator reads the values positionally, so this write order must stay the same as the
     * constructor argument order used in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(profileImageUrl)
        out.writeString(profileName)
    }

    class Creator : Parcelable.Creator<AgencyProfile> {
        override fun createFromParcel(parcel: Parcel): AgencyProfile {
            // The first readString fills profileImageUrl and the second fills profileName. If the
            // order here and in writeToParcel ever differ, the two values are silently swapped.
            return AgencyProfile(parcel.readString()!!, parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<AgencyProfile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgencyProfile> = Creator()
    }
}
