/*
 * Holds a sticker's url, id and size, with defaults so that any omitted value falls back to empty
 * or zero, and lets it travel through a Parcel as well as through Moshi.
 */
package co.valmetro.evlera.base.model.community.fanletter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmField

@JsonClass(generateAdapter = true)
@Keep
data class FanLetterSticker(
  val url: String = "",
  val id: Long = 0L,
  val width: Int = 0,
  val height: Int = 0,
) : Parcelable {
  /**
   * Fields are written in constructor order, and createFromParcel reads them back in that same
   * order; changing one side alone would shift every later value.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(url)
    parcel.writeLong(id)
    parcel.writeInt(width)
    parcel.writeInt(height)
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<FanLetterSticker> {
    override fun createFromParcel(parcel: Parcel): FanLetterSticker =
        FanLetterSticker(parcel.readString()!!, parcel.readLong(), parcel.readInt(), parcel.readInt())

    override fun newArray(size: Int): Array<FanLetterSticker?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FanLetterSticker> = Creator()
  }
}
