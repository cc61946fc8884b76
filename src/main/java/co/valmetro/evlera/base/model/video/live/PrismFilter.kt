/*
 * Holds one filter entry: id, version, title, type, three URLs, checksum, two flags and a coverage
 * code, with empty, zero or false defaults. It is built from JSON through Moshi and passed between
 * Android components as a Parcel, where writeToParcel and the CREATOR must handle the eleven
 * fields in the same order.
 */
package co.valmetro.evlera.base.model.video.live

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PrismFilter(
    val itemId: String = "",
    val version: Long = 0,
    val title: String = "",
    val type: String = "",
    val resourceUrl: String = "",
    val thumbnailUrl: String = "",
    val previewUrl: String = "",
    val checksum: String = "",
    val recommendFlag: Boolean = false,
    val testFlag: Boolean = false,
    val coverageCode: String = ""
) : Parcelable {

    /**
     * The field order here is the Parcel format, because createFromParcel reads back strictly by
     * position, so any field change must be made on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeLong(version)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(resourceUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(previewUrl)
        parcel.writeString(checksum)
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if (recommendFlag) 1 else 0)
        parcel.writeInt(if (testFlag) 1 else 0)
        parcel.writeString(coverageCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrismFilter> {
        override fun createFromParcel(parcel: Parcel): PrismFilter {
            return PrismFilter(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PrismFilter?> {
            return arrayOfNulls(size)
        }
    }
}
