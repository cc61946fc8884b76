/*
 * Wraps a nullable access token for a QR login request. Moshi serializes it to JSON, and it is
 * written to a Parcel as one string that Creator reads back in the same order.
 */
package co.valmetro.evlera.base.model.qrlogin

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class QRLoginRequest(
        val accessToken: String? = null
) : Parcelable{

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(accessToken)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * createFromParcel reads exactly the one string that writeToParcel wrote, so a null token comes
   * back as null.
   */
  class Creator : Parcelable.Creator<QRLoginRequest> {
    override fun createFromParcel(parcel: Parcel): QRLoginRequest {
      return QRLoginRequest(parcel.readString())
    }

    override fun newArray(size: Int): Array<QRLoginRequest?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<QRLoginRequest> = Creator()
  }
}
