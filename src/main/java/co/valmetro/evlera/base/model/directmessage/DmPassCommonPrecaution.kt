/*
 * Holds a title string and a description string, both defaulting to empty, which Moshi builds from
 * JSON and Android can carry in a Parcel.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DmPassCommonPrecaution(
    val title: String = "",
    val description: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DmPassCommonPrecaution> {
        override fun createFromParcel(parcel: Parcel): DmPassCommonPrecaution {
            // Reads title and then description, matching the order in writeToParcel; a null read
            // from the parcel throws at the !! operator.
            return DmPassCommonPrecaution(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DmPassCommonPrecaution?> {
            return arrayOfNulls(size)
        }
    }
}
