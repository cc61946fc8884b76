/*
 * Enumerates profile kinds and parcels each one by its name. safeParse maps a string to a kind.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "FAN")
@Keep
public enum class ProfileType : Parcelable {
  FAN,
  ARTIST,
  GROUP,
  AGENCY,
  EVLERA;

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ProfileType> = object : Parcelable.Creator<ProfileType> {
      // Unknown or null names throw here; only safeParse falls back.
      override fun createFromParcel(source: Parcel): ProfileType = valueOf(source.readString()!!)

      override fun newArray(size: Int): Array<ProfileType?> = arrayOfNulls(size)
    }

    /**
     * Returns a [ProfileType] for [type], or [FAN] if no matched type.
     */
    public fun safeParse(type: String): ProfileType =
        ProfileType.values().find { it.name == type } ?: FAN
  }
}
