/*
 * Holds a profile's cover image strings and parcels them as a single string list. The list
 * defaults to empty when the class is built without arguments.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
public data class ProfileCover(
  val profileCoverImages: List<String> = emptyList()
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeStringList(profileCoverImages)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ProfileCover> = object : Parcelable.Creator<ProfileCover> {
      override fun createFromParcel(source: Parcel): ProfileCover = with(source) {
        // Reads back, as an ArrayList, the list written by writeToParcel. A null list in the
        // parcel fails the non-null assertion.
        ProfileCover(
          profileCoverImages = createStringArrayList()!!
        )
      }

      override fun newArray(size: Int): Array<ProfileCover?> = arrayOfNulls(size)
    }
  }
}
