/*
 * Holds a phone number as an optional calling code and an optional number, readable by Moshi and
 * flattened into an Android Parcel.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PhoneNumber(
  val countryCallingCode: String? = null,
  val number: String? = null
) : Parcelable {

  /**
   * The write order must match the read order in createFromParcel: calling code first, then
   * number.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(countryCallingCode)
    parcel.writeString(number)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PhoneNumber> {
    override fun createFromParcel(parcel: Parcel): PhoneNumber {
      return PhoneNumber(parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<PhoneNumber?> {
      return arrayOfNulls(size)
    }
  }
}
