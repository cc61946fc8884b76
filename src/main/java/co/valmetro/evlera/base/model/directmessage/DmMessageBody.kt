/*
 * One segment of a message's text, with an optional map of translations. The map is written to the
 * Parcel behind a presence flag, so a null map and an empty map stay distinct after the round
 * trip.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DmMessageBody(
    val value: String,
    val translatedValues: Map<String, String>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        // A null map writes only 0; {"en":"hi"} writes 1, then 1, then "en" and "hi".
        if (translatedValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(translatedValues.size)
            translatedValues.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DmMessageBody> {
        override fun createFromParcel(parcel: Parcel): DmMessageBody {
            return DmMessageBody(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else mutableMapOf<String, String>().apply {
                    val count = parcel.readInt()
                    repeat(count) {
                        // Within one pair the key is read before the value, in the same order they
                        // were written.
                        put(parcel.readString()!!, parcel.readString()!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DmMessageBody?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmMessageBody> = Creator()
    }
}
