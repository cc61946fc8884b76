/*
 * Holds a list reply: the items, a Page paging block and a total count, which its JSON adapter
 * fills in. Parceling writes one int and reads it back, so a parceled copy comes back with default
 * field values.
 */
package co.valmetro.evlera.base.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WResponse<T> : Parcelable {

    /**
     * Defaults to an empty list, so reading never leaves data null.
     */
    var data: List<T> = emptyList()

    var paging: Page? = null

    var totalCount: Long = 0L

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WResponse<*>> = Creator()
    }

    class Creator : Parcelable.Creator<WResponse<*>> {
        override fun createFromParcel(parcel: Parcel) = WResponse<Any?>().apply {
            parcel.readInt()
        }

        override fun newArray(size: Int): Array<WResponse<*>?> = arrayOfNulls(size)
    }

}
