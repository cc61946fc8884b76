/*
 * Holds a direct-message preview made of a list of message bodies and a creation time. It is read
 * from JSON through its generated Moshi adapter and passed between Android components as a
 * Parcelable. The private constructor reads the fields in exactly the order writeToParcel writes
 * them.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use DmLatestMessageJsonAdapter. The defaults below fill keys that
 * are missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class DmLatestMessage(
    val body: List<DmMessageBody> = emptyList(),
    val createDate: Long = 0L
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            body = mutableListOf<DmMessageBody>().apply {
                // Reads the count that was written first, then that many bodies. This relies on
                // DmMessageBody's CREATOR consuming exactly what its writeToParcel wrote;
                // otherwise createDate is read from the wrong bytes.
                repeat(parcel.readInt()) {
                    add(DmMessageBody.CREATOR.createFromParcel(parcel))
                }
            },
            createDate = parcel.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(body.size)
        for (it in body) {
            it.writeToParcel(out, flags)
        }

        out.writeLong(createDate)
    }

    class Creator : Parcelable.Creator<DmLatestMessage> {
        override fun createFromParcel(parcel: Parcel) = DmLatestMessage(parcel)

        override fun newArray(size: Int): Array<DmLatestMessage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmLatestMessage> = Creator()
    }
}
