/*
 * Holds a template's url and id, both defaulting to empty or zero, and makes it Parcelable
 * alongside its Moshi JSON form.
 */
package co.valmetro.evlera.base.model.community.fanletter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmField

@JsonClass(generateAdapter = true)
@Keep
data class FanLetterTemplate(
  val url: String = "",
  val id: Long = 0L,
) : Parcelable {
  /**
   * The order is url then id. createFromParcel must read in this same order, and its !! relies on
   * url having been written as a non-null string.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(url)
    parcel.writeLong(id)
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<FanLetterTemplate> {
    override fun createFromParcel(parcel: Parcel): FanLetterTemplate =
        FanLetterTemplate(parcel.readString()!!, parcel.readLong())

    override fun newArray(size: Int): Array<FanLetterTemplate?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FanLetterTemplate> = Creator()
  }
}
