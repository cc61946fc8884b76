/*
 * Wraps a list of Banner items with an optional last-modified timestamp. A generated Moshi adapter
 * builds it from JSON, and it copies itself across Android Parcels by hand. writeToParcel and
 * createFromParcel share one layout: the item count, then each Banner in turn, then a presence
 * flag followed by the long only when present.
 */
package co.valmetro.evlera.base.model.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MoreBanner (
        val data: List<Banner> = emptyList(),
        val lastModifiedDate: Long? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
        // 0 marks a null timestamp and 1 means a long follows, because Parcel has no write for a
        // nullable long.
        if (lastModifiedDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(lastModifiedDate)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MoreBanner> {
        override fun createFromParcel(parcel: Parcel): MoreBanner {
            val size = parcel.readInt()
            // A count of 0 yields an empty list, the same value as the default.
            val list = ArrayList<Banner>(size)
            repeat(size) {
                list.add(Banner.CREATOR.createFromParcel(parcel))
            }
            return MoreBanner(
                    list,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    }
            )
        }

        override fun newArray(size: Int): Array<MoreBanner?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreBanner> = Creator()
    }
}
