/*
 * Holds a birthday artist's member id, official image URL and official name, with each defaulting
 * to an empty string. Parceling writes the three strings in declaration order, and the creator
 * reads them back in that same order to rebuild the object.
 */
package co.valmetro.evlera.base.model.community.community

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BirthdayArtist(
    val memberId: String = "",
    val officialImageUrl: String = "",
    val officialName: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(memberId)
        out.writeString(officialImageUrl)
        out.writeString(officialName)
    }

    class Creator : Parcelable.Creator<BirthdayArtist> {
        override fun createFromParcel(parcel: Parcel): BirthdayArtist {
            // The three reads map positionally to memberId, officialImageUrl and officialName. A
            // null string in the parcel makes the !! throw NullPointerException.
            return BirthdayArtist(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<BirthdayArtist?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BirthdayArtist> = Creator()
    }
}
