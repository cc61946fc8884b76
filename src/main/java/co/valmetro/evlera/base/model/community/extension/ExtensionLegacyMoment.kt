/*
 * Holds a legacy moment's optional photo, background image URL, JSON text, expiry time and body,
 * and moves it between Android components as a Parcelable and through Moshi JSON. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in exactly the same order, or later reads
 * pick up the wrong values.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ExtensionLegacyMoment(
    val photo: LegacyMomentPhoto? = null,
    val backgroundImageUrl: String? = null,
    val momentAsJson: String = "",
    val expireAt: Long = 0,
    val body: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether a photo follows
        if (photo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photo.writeToParcel(parcel, flags)
        }
        parcel.writeString(backgroundImageUrl)
        // momentAsJson is never null here, which createFromParcel relies on when it applies the
        // non-null assertion.
        parcel.writeString(momentAsJson)
        parcel.writeLong(expireAt)
        parcel.writeString(body)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtensionLegacyMoment> {
        override fun createFromParcel(parcel: Parcel): ExtensionLegacyMoment {
            // Arguments are read in the order they were written. The int flag comes first, so a 0
            // skips the photo and a 1 lets LegacyMomentPhoto read its own fields next.
            return ExtensionLegacyMoment(
                if (parcel.readInt() == 0) null else LegacyMomentPhoto.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExtensionLegacyMoment?> {
            return arrayOfNulls(size)
        }
    }
}
