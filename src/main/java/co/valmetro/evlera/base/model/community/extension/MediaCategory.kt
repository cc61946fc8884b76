/*
 * Holds a category with a numeric id, a CategoryType and a title. It parcels these as a long, the
 * enum constant's name and a string, and the Creator reads them back in that same order.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
public data class MediaCategory(
    val id: Long = 0L,
    val type: CategoryType = CategoryType.NONE,
    val title: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(type.name)
        out.writeString(title)
    }

    class Creator : Parcelable.Creator<MediaCategory> {
        /**
         * valueOf throws if the parcelled name matches no CategoryType constant.
         */
        override fun createFromParcel(parcel: Parcel): MediaCategory = MediaCategory(
            parcel.readLong(),
            CategoryType.valueOf(parcel.readString()!!),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<MediaCategory?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaCategory> = Creator()
    }
}
