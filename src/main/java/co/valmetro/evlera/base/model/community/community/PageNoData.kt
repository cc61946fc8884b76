/*
 * Wraps a single required PageNo paging value for Moshi decoding and Parcelable transfer.
 */
package co.valmetro.evlera.base.model.community.community

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.response.PageNo
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PageNoData(
    val paging: PageNo
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageNoData> = object : Parcelable.Creator<PageNoData> {
            // Delegates reading to PageNo's own creator with no marker of its own, so the parcel
            // must hold exactly what paging.writeToParcel wrote.
            override fun createFromParcel(parcel: Parcel) = PageNoData(
                PageNo.CREATOR.createFromParcel(parcel),
            )
            override fun newArray(size: Int) = arrayOfNulls<PageNoData?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) = with(out) {
        paging.writeToParcel(out, i)
    }
}
