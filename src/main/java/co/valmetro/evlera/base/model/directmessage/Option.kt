/*
 * Holds a store item id, duration names, valid hours, payment method and sale points, and flattens
 * them into an Android Parcel. writeToParcel writes the six values in declaration order and
 * Creator reads them in that order, so adding a field means changing both sides in step.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable

data class Option(
  val storeItemId: String = "",
  val durationTypeName: String = "",
  val validHours: Long = 0,
  val paymentMethod: String = "",
  val salePoints: Long = 0,
  val durationType: String = "",
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(storeItemId)
    parcel.writeString(durationTypeName)
    // validHours and salePoints use writeLong, so they must be read with readLong at the same
    // positions or every later value shifts.
    parcel.writeLong(validHours)
    parcel.writeString(paymentMethod)
    parcel.writeLong(salePoints)
    parcel.writeString(durationType)
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<Option> {
    override fun createFromParcel(parcel: Parcel): Option =
      Option(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
      )

    override fun newArray(size: Int): Array<Option?> =
      arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Option> = Creator()
  }
}
