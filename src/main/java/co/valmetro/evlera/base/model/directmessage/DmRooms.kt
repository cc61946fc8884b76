/*
 * Holds a pollingSec value and a list of DmRoom entries, and moves them across Android Parcels.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DmRooms(
    val pollingSec: Long = 0L,
    val rooms: List<DmRoom> = emptyList(),
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(pollingSec)
        // The count goes before the rooms so the reader knows how many DmRoom records follow. For
        // example, two rooms are written as the number 2 and then two room records.
        out.writeInt(rooms.size)
        rooms.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<DmRooms> {
        /**
         * Reads in write order: the long, then the count, then that many rooms through
         * DmRoom.CREATOR. Any change to the order on either side misaligns every later value.
         */
        override fun createFromParcel(parcel: Parcel) = DmRooms(
            pollingSec = parcel.readLong(),
            rooms = List(parcel.readInt()) { DmRoom.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int) = arrayOfNulls<DmRooms?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmRooms> = Creator()
    }
}
