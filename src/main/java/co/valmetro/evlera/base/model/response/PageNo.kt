/*
 * Holds page-number paging values from a response and lets them travel between Android components
 * inside a Parcel. Each nullable field is written as a presence flag (0 for null, or 1 followed by
 * the value), and CREATOR reads the flags back in the same field order.
 */
package co.valmetro.evlera.base.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Response paging object for page number based traversal
 */
@JsonClass(generateAdapter = true)
data class PageNo(
    val pageNo: Int?,
    val maxPageNo: Int?,
    var limit: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag keeps null distinct from a real 0. For example, pageNo 3 writes 1 then 3, while
        // a null pageNo writes only 0.
        pageNo.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        maxPageNo.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        limit.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PageNo> {
        override fun createFromParcel(parcel: Parcel): PageNo {
            // The argument order must match the write order, because each flag read decides
            // whether the next int is consumed; reordering here alone would shift every later
            // value.
            return PageNo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<PageNo?> {
            return arrayOfNulls(size)
        }
    }

}
