/*
 * Holds two text values and an activation flag and carries them across Android Parcels.
 * writeToParcel and Creator keep the same field order; the flag travels as 1 or 0 and reads back
 * true for any non-zero int.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable

data class Notice(
  val common: String = "",
  val unique: String = "",
  val isActivated: Boolean = false,
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(common)
    parcel.writeString(unique)
    parcel.writeInt(if (isActivated) 1 else 0)
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<Notice> {
    /**
     * Non-null asserts throw if a string slot holds null.
     */
    override fun createFromParcel(parcel: Parcel): Notice =
      Notice(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
      )

    override fun newArray(size: Int): Array<Notice?> =
      arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Notice> = Creator()
  }
}
