/*
 * A direct message that Moshi maps from JSON and that Android can pass through a Parcel.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order. Each body is handled by DmMessageBody's own parcel code after a count, and
 * userType travels as its enum name.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DmMessage(
    val deleted: Boolean = false,
    val messageId: Long = 0L,
    val boxId: Long = 0L,
    val userType: DmUserType = DmUserType.NORMAL,
    val body: List<DmMessageBody> = listOf(),
    val createDate: Long = 0,
    val nickname: String = "",
    val review: Boolean = false
) : Parcelable {

    /**
     * A Parcel carries no field names, so this write order must match the reads in Creator
     * exactly, because one moved or added write shifts every later read; booleans go as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (deleted) 1 else 0)
        parcel.writeLong(messageId)
        parcel.writeLong(boxId)
        // The type is read back with valueOf, which throws IllegalArgumentException if the reading
        // side has no constant with this name.
        parcel.writeString(userType.name)
        // The size comes before the bodies so the reader knows how many to read; two bodies write
        // 2 and then two body records.
        parcel.writeInt(body.size)
        body.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeLong(createDate)
        parcel.writeString(nickname)
        parcel.writeInt(if (review) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DmMessage> {
        override fun createFromParcel(parcel: Parcel): DmMessage {
            // The arguments are positional and are evaluated left to right, which is what keeps
            // these reads in step with the writes.
            return DmMessage(
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                DmUserType.valueOf(parcel.readString()!!),
                mutableListOf<DmMessageBody>().apply {
                    val count = parcel.readInt()
                    repeat(count) {
                        add(DmMessageBody.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DmMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmMessage> = Creator()
    }
}
