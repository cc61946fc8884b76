/*
 * Holds three fan-letter settings, a flag and two Long values, and moves them through JSON with
 * Moshi and between Android components as a Parcelable.
 */
package co.valmetro.evlera.base.model.community.community

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FanLetter(
    val enable: Boolean = false,
    val lastUpdatedAt: Long = 0L,
    val lastStickerUpdatedAt: Long = 0L
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FanLetter> = object : Parcelable.Creator<FanLetter> {
            // Reads the fields in the order writeToParcel writes them, and any nonzero int reads
            // back as true.
            override fun createFromParcel(parcel: Parcel) = FanLetter(
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
            )
            override fun newArray(size: Int) = arrayOfNulls<FanLetter?>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes enable as 1 or 0, then both Longs; changing this order without changing CREATOR would
     * swap values.
     */
    override fun writeToParcel(out: Parcel, i: Int) = with(out) {
        writeInt((if (enable) 1 else 0))
        writeLong(lastUpdatedAt)
        writeLong(lastStickerUpdatedAt)
    }
}
