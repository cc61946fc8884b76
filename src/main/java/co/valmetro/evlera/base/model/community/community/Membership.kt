/*
 * Carries one flag, isOnSale, which Moshi serializes and which is parcelled as an int so it can
 * pass between Android components.
 */
package co.valmetro.evlera.base.model.community.community

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Membership(
    val isOnSale: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Membership> = object : Parcelable.Creator<Membership> {
            // Any nonzero int reads back as true, and this must stay in step with writeToParcel.
            override fun createFromParcel(parcel: Parcel) = Membership(
                parcel.readInt() != 0,
            )
            override fun newArray(size: Int) = arrayOfNulls<Membership?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) = with(out) {
        writeInt((if (isOnSale) 1 else 0))
    }
}
