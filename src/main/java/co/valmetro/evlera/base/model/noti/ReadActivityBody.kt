/*
 * Holds a single read flag, which Moshi serializes through a generated adapter and which an
 * Android Parcel carries as one int.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReadActivityBody(
    val read: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written as 1 or 0, while createFromParcel treats any nonzero int as true, so these two
        // must stay in step.
        out.writeInt(if (this.read) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadActivityBody> =
            object : Parcelable.Creator<ReadActivityBody> {
                override fun createFromParcel(parcel: Parcel) = ReadActivityBody(parcel.readInt() != 0)

                override fun newArray(size: Int): Array<ReadActivityBody?> = arrayOfNulls(size)
            }
    }
}
