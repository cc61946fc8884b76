/*
 * Holds two string lists, colors and imageUrls, and parcels them as two consecutive string lists.
 * The Creator reads them back in the same order as ArrayLists.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
public data class MediaLightStick(
    val colors: List<String> = emptyList(),
    val imageUrls: List<String> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(colors)
        out.writeStringList(imageUrls)
    }

    class Creator : Parcelable.Creator<MediaLightStick> {
        /**
         * The non-null assertion holds because writeToParcel writes the non-null properties, so
         * neither list is read back as null.
         */
        override fun createFromParcel(parcel: Parcel): MediaLightStick = MediaLightStick(
            parcel.createStringArrayList()!!,
            parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int): Array<MediaLightStick?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaLightStick> = Creator()
    }
}
