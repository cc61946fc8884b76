/*
 * Wraps one non-null string that can be written to JSON and to an Android Parcel, where the parcel
 * holds only that string.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DmSendMessageValue(
    val value: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<DmSendMessageValue> {
        /**
         * The !! throws if the parcel held a null string, because value cannot be null.
         */
        override fun createFromParcel(parcel: Parcel) =
            DmSendMessageValue(
                value = parcel.readString()!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<DmSendMessageValue?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmSendMessageValue> = Creator()
    }
}
