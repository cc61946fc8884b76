/*
 * Carries fan-letter preview text, a D-day title, a URI and optional source image URLs between
 * Android components as a Parcelable. The creator must read fields in the same order writeToParcel
 * writes them: text, dDayTitle, uri, then the list.
 */
package co.valmetro.evlera.base.model.community.fanletter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FanLetterPreviewBundle(
  val text: String?,
  val dDayTitle: String?,
  val uri: String,
  val sourceImageUrls: List<String>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(dDayTitle)
        parcel.writeString(uri)
        parcel.writeStringList(sourceImageUrls)
    }

    companion object CREATOR : Parcelable.Creator<FanLetterPreviewBundle> {
        /**
         * uri is asserted non-null, so a parcel holding a null there throws. A null list written
         * by writeStringList comes back as null from createStringArrayList.
         */
        override fun createFromParcel(parcel: Parcel): FanLetterPreviewBundle =
            FanLetterPreviewBundle(
                text = parcel.readString(),
                dDayTitle = parcel.readString(),
                uri = parcel.readString()!!,
                sourceImageUrls = parcel.createStringArrayList()
            )

        override fun newArray(size: Int): Array<FanLetterPreviewBundle?> = arrayOfNulls(size)
    }
}
