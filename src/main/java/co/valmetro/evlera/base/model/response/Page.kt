/*
 * Describes the paging state of a response: optional parameters for the previous and next pages,
 * plus an optional page number, page size and offset. Moshi fills it from JSON through its
 * generated adapter. Parcelable support writes every field behind a presence flag, and Creator
 * reads the fields back in the same order.
 */
package co.valmetro.evlera.base.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Page(
    val previousParams: PageParams?,
    val nextParams: PageParams?,
    var page: Int?,
    var pageSize: Int?,
    var offset: Int?
) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * Each field is written as a flag int, 0 for null or 1 for present, followed by the value only
     * when present. For example, page=3 writes 1 then 3, while a null page writes just 0. The
     * field order here must match createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        previousParams.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The nested params are written inline right after their flag, so createFromParcel
                // must read them with PageParams.CREATOR at the same position.
                it.writeToParcel(out, flags)
            }
        }
        nextParams.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        page.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        pageSize.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        offset.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
    }

    class Creator : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            // Kotlin evaluates constructor arguments from left to right, so each flag is read just
            // before its value, in the same order writeToParcel wrote them. Five flags plus values
            // map back to previousParams, nextParams, page, pageSize and offset.
            return Page(
                if (0 == parcel.readInt())
                    null
                else
                    PageParams.CREATOR.createFromParcel(parcel),
                if (0 == parcel.readInt())
                    null
                else
                    PageParams.CREATOR.createFromParcel(parcel),
                if (0 == parcel.readInt())
                    null
                else
                    parcel.readInt(),
                if (0 == parcel.readInt())
                    null
                else
                    parcel.readInt(),
                if (0 == parcel.readInt())
                    null
                else
                    parcel.readInt(),
                )
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = Creator()
    }
}
