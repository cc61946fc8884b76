/*
 * Holds one identifier string that Moshi maps to JSON via WDMJsonAdapter and Android passes
 * through a Parcel.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WDM(
    val wdmId: String = ""
) : Parcelable
{
    //// Parcelable
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(wdmId)
    }

    // Reads back the single string writeToParcel wrote; the !! throws if the parcel holds null
    // there.
    private constructor(parcel: Parcel): this(
        parcel.readString()!!
    )
    companion object CREATOR: Parcelable.Creator<WDM> {
        override fun createFromParcel(parcel: Parcel): WDM = WDM(
            parcel
        )
        override fun newArray(size: Int): Array<WDM?> = arrayOfNulls(size)
    }

}
