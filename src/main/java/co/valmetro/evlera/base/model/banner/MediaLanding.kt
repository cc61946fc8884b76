/*
 * Holds where a media banner leads, as a landing type and a URL. Defaults let it be built from
 * JSON with either field absent, and it writes itself into an Android Parcel by hand.
 */
package co.valmetro.evlera.base.model.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.popup.LandingType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaLanding(
  val landingType: LandingType = LandingType.PLATFORM,
  val landingUrl: String = ""
) : Parcelable {
  /**
   * The enum is written by its name, and createFromParcel must read the two strings in this same
   * order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(landingType.name)
    parcel.writeString(landingUrl)
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<MediaLanding> {
    override fun createFromParcel(parcel: Parcel): MediaLanding {
      // valueOf throws if the stored name matches no LandingType constant, and !! throws on a null
      // string.
      return MediaLanding(
          LandingType.valueOf(parcel.readString()!!),
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<MediaLanding?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MediaLanding> = Creator()
  }
}
