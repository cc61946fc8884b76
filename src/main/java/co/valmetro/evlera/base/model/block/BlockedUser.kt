/*
 * Holds a list of member IDs and sends it through a Parcel as one string list, which Creator reads
 * back. CREATOR is the static field Android uses to rebuild it.
 */
package co.valmetro.evlera.base.model.block

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BlockedUser(val memberIds: List<String>) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeStringList(memberIds)
  }

  class Creator : Parcelable.Creator<BlockedUser> {
    override fun createFromParcel(parcel: Parcel): BlockedUser = BlockedUser(parcel.createStringArrayList()!!)

    override fun newArray(size: Int): Array<BlockedUser?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BlockedUser> = Creator()
  }
}
