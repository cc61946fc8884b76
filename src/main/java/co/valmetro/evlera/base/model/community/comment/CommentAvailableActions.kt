/*
 * Enumerates four comment actions and parcels each constant as its name string. Reading looks the
 * name up with valueOf, which throws IllegalArgumentException for a name this enum lacks.
 */
package co.valmetro.evlera.base.model.community.comment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class CommentAvailableActions : Parcelable {
    DELETE_COMMENT,
    REPORT_COMMENT,
    WRITE_COMMENT,
    WRITE_EMOTION,
    ;

    class Creator : Parcelable.Creator<CommentAvailableActions> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<CommentAvailableActions>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentAvailableActions> = Creator()
    }
}
