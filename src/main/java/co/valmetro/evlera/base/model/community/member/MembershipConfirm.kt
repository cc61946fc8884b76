/*
 * Carries a purchase confirmation flag and a membership code between Android components through
 * Parcel, and Moshi generates its JSON adapter; writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MembershipConfirm constructor(
    val confirmPurchase: Boolean = false,
    val membershipCode: String = ""
) : Parcelable {

  /**
   * The Boolean travels as an int, and any nonzero value reads as true; !! throws if the Parcel
   * holds null where the code string should be.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readInt() != 0,
      parcel.readString()!!
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (confirmPurchase) 1 else 0)
    dest.writeString(membershipCode)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<MembershipConfirm> =
        object : Parcelable.Creator<MembershipConfirm> {
          override fun createFromParcel(parcel: Parcel) = MembershipConfirm(parcel)

          override fun newArray(size: Int): Array<MembershipConfirm?> {
            return arrayOfNulls(size)
          }
        }
  }
}
