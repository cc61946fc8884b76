/*
 * Holds a single long that travels as JSON through Moshi and, as a Parcelable, between Android
 * components, where it is written and read as one long.
 */
package co.valmetro.evlera.base.model.community.community.notice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NoticeLastPublishedAt(
    val lastPublishedAt: Long = 0
) : Parcelable {
    // 파셀인지 구현 start
    class Creator : Parcelable.Creator<NoticeLastPublishedAt> {
        /**
         * Reads the one long that writeToParcel writes. Adding a field means changing both methods
         * in the same order.
         */
        override fun createFromParcel(parcel: Parcel): NoticeLastPublishedAt {
            return NoticeLastPublishedAt(parcel.readLong())
        }

        override fun newArray(size: Int): Array<NoticeLastPublishedAt?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeLastPublishedAt> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(lastPublishedAt)
    }
}
