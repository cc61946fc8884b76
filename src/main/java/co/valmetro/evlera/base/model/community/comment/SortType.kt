/*
 * Defines the two comment sort orders, with LATEST named in the Fallback annotation. A value is
 * parceled as its constant name, and the creator rebuilds it by name lookup.
 */
package co.valmetro.evlera.base.model.community.comment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(value = "LATEST", ignoreCase = true)
enum class SortType : Parcelable {
    LATEST, OLDEST;

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

    class Creator : Parcelable.Creator<SortType> {
        override fun createFromParcel(parcel: Parcel): SortType {
            // valueOf throws IllegalArgumentException for a name that is not LATEST or OLDEST, and
            // the !! throws if the parcel held a null string.
            return valueOf(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<SortType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortType> = Creator()
    }
}
