/*
 * Holds a bookmark and message ID pair that Moshi reads from JSON and that crosses Android
 * Parcels, where writeToParcel and CREATOR must agree on field order.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DmFavoriteBase(
    val bookmarkId: Long = 0,
    val messageId: Long = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Read back in this same order by createFromParcel; swapping either side would swap the
        // two IDs.
        dest.writeLong(bookmarkId)
        dest.writeLong(messageId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmFavoriteBase> =
            object : Parcelable.Creator<DmFavoriteBase> {
                override fun createFromParcel(parcel: Parcel) = DmFavoriteBase(
                    bookmarkId = parcel.readLong(),
                    messageId = parcel.readLong(),
                )

                override fun newArray(size: Int) = arrayOfNulls<DmFavoriteBase>(size)
            }
    }
}
