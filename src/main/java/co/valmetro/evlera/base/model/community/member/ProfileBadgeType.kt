/*
 * Lists the badge kinds a profile can carry and parcels each constant by its name, so reading back
 * depends on names, not on declaration order.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcel
import android.os.Parcelable
import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NONE")
public enum class ProfileBadgeType : Parcelable {
  NONE,
  MEMBERSHIP,
  OFFICIAL
  ;

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ProfileBadgeType> = object : Parcelable.Creator<ProfileBadgeType> {
      // An unknown name in the parcel, or a null one, throws instead of falling back.
      override fun createFromParcel(source: Parcel): ProfileBadgeType = valueOf(source.readString()!!)

      override fun newArray(size: Int): Array<ProfileBadgeType?> = arrayOfNulls(size)
    }
  }
}
