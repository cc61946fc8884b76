/*
 * Carries seven nullable values describing a membership card layout and moves them between Android
 * components through Parcel, while Moshi handles JSON through the adapter that the JsonClass
 * annotation asks it to generate. A Parcel holds no field names, so the Parcel constructor must
 * read values in exactly the order writeToParcel writes them.
 */
package co.valmetro.evlera.base.model.community.member

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MembershipCardLayout constructor(
    val cardTextHorizontalAlignment: HorizontalAlignment? = null,
    val cardTextVerticalAlignment: VerticalAlignment? = null,
    val cardName: String? = null,
    val cardImagePath: String? = null,
    val cardMembershipNumberColor: String? = null,
    val cardCustomerNameColor: String? = null,
    val agreement: Agreement? = null
    ) : Parcelable {

  /**
   * An int flag comes before each enum and before the Agreement, with 0 meaning null; enums travel
   * by constant name, so valueOf throws if that name is missing from the enum. Strings need no
   * flag because Parcel records null strings itself.
   */
  private constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null else HorizontalAlignment.valueOf(parcel.readString()!!),
      if (parcel.readInt() == 0) null else VerticalAlignment.valueOf(parcel.readString()!!),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() == 0) null else parcelableCreator<Agreement>().createFromParcel(parcel)
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (cardTextHorizontalAlignment != null) {
      dest.writeInt(1)
      dest.writeString(cardTextHorizontalAlignment.name)
    } else {
      dest.writeInt(0)
    }
    if (cardTextVerticalAlignment != null) {
      dest.writeInt(1)
      dest.writeString(cardTextVerticalAlignment.name)
    } else {
      dest.writeInt(0)
    }
    dest.writeString(cardName)
    dest.writeString(cardImagePath)
    dest.writeString(cardMembershipNumberColor)
    dest.writeString(cardCustomerNameColor)
    // The Agreement is written inline into the same Parcel, which is why the constructor calls its
    // creator's createFromParcel directly.
    if (agreement != null) {
      dest.writeInt(1)
      agreement.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
  }

  companion object {

    /**
     * Android reads this static CREATOR field to rebuild instances.
     */
    @JvmField val CREATOR: Parcelable.Creator<MembershipCardLayout> =
        object : Parcelable.Creator<MembershipCardLayout> {

          override fun createFromParcel(parcel: Parcel) = MembershipCardLayout(parcel)

          override fun newArray(size: Int): Array<MembershipCardLayout?> {
            return arrayOfNulls(size)
          }
        }
  }
}
