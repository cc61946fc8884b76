/*
 * Holds two longs, newCount and pollingSec, both defaulting to 0, which Moshi builds from JSON and
 * Android can carry in a Parcel.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DmNewCount(
    val newCount: Long = 0,
    val pollingSec: Long = 0
) : Parcelable {

    /**
     * Writes newCount before pollingSec. createFromParcel reads them by position in that same
     * order, so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(newCount)
        writeLong(pollingSec)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = buildString {
        append("DmNewCount(")
        append("newCount=").append(newCount).append(", ")
        append("pollingSec=").append(pollingSec)
        append(")")
    }

    companion object CREATOR : Parcelable.Creator<DmNewCount> {
        override fun createFromParcel(parcel: Parcel): DmNewCount =
            DmNewCount(parcel.readLong(), parcel.readLong())
        override fun newArray(size: Int): Array<DmNewCount?> = arrayOfNulls(size)
    }
}
