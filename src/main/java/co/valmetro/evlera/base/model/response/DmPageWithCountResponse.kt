/*
 * Holds one page of a list response: the items of type T, a max count, a total count and optional
 * paging details, each with a default used when the JSON omits it. Moshi fills it through its
 * generated adapter, and it implements Parcelable by writing a single marker int.
 */
package co.valmetro.evlera.base.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class DmPageWithCountResponse<T> : Parcelable {
    var data: List<T> = listOf()
    var maxCount: Long = 0
    var paging: Page? = null
    var totalCount: Long = 0

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only a marker is written; the contents are not parcelled.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<DmPageWithCountResponse<*>> {
        override fun createFromParcel(parcel: Parcel): DmPageWithCountResponse<*> {
            // Consumes the one int written by writeToParcel so the parcel position stays aligned;
            // the returned instance has only default values.
            parcel.readInt()
            return DmPageWithCountResponse<Any?>()
        }

        override fun newArray(size: Int): Array<DmPageWithCountResponse<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmPageWithCountResponse<*>> = Creator()
    }
}
