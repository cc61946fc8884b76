/*
 * Holds the list of background image strings for a moment, read and written as JSON by
 * MomentBackgroundJsonAdapter and passed through a Parcel as a string list.
 */
package co.valmetro.evlera.base.model.community.moment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MomentBackground(
    val momentBackgroundImages: List<String> = emptyList()
) : Parcelable
{
    //// Parcelable
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(momentBackgroundImages)
    }

    // Rebuilds the list written by writeStringList; the !! throws if the parcel held null.
    private constructor(parcel: Parcel): this(
        parcel.createStringArrayList()!!
    )
    companion object CREATOR: Parcelable.Creator<MomentBackground> {
        override fun createFromParcel(parcel: Parcel): MomentBackground = MomentBackground(
            parcel
        )
        override fun newArray(size: Int): Array<MomentBackground?> = arrayOfNulls(size)
    }

}
