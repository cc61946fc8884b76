/*
 * Carries cursor-style paging values (prev, before, after, limit), all kept as nullable strings,
 * and moves them through a Parcel. writeToParcel and createFromParcel handle the four strings in
 * one fixed order and rely on Parcel's own null handling for strings, so no presence flag is
 * needed.
 */
package co.valmetro.evlera.base.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageParams(
    val prev: String?,
    val before: String?,
    val after: String?,
    val limit: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(prev)
            writeString(before)
            writeString(after)
            writeString(limit)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageParams> {
        override fun createFromParcel(parcel: Parcel): PageParams {
            return PageParams(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PageParams?> {
            return arrayOfNulls(size)
        }
    }
}
