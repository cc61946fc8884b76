/*
 * Holds one page of a list reply: the items, a PageNo paging block and a total count, which the
 * matching JSON adapter fills in. Parceling writes one int and reads it back, so createFromParcel
 * returns an instance with default field values.
 */
package co.valmetro.evlera.base.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WPageNoResponse<T> : Parcelable {

    /**
     * Starts as an empty list, so a reply with no data key still gives a non-null list.
     */
    var data: List<T> = emptyList()

    var paging: PageNo? = null

    var totalCount: Long = 0L

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WPageNoResponse<*>> = Creator()
    }

    class Creator : Parcelable.Creator<WPageNoResponse<*>> {
        override fun createFromParcel(parcel: Parcel) = WPageNoResponse<Any?>().apply {
            parcel.readInt()
        }

        override fun newArray(size: Int): Array<WPageNoResponse<*>?> = arrayOfNulls(size)
    }

}
