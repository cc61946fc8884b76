/*
 * Holds the list of sticker image strings for a moment, converted to JSON by
 * MomentStickerJsonAdapter and passed through a Parcel as a string list.
 */
package co.valmetro.evlera.base.model.community.moment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MomentSticker(
    val momentStickerImages: List<String> = emptyList()
) : Parcelable
{
    //// Parcelable
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(momentStickerImages)
    }

    // Recreates the list in the order writeStringList stored it; the !! throws if a null list was
    // written.
    private constructor(parcel: Parcel): this(
        parcel.createStringArrayList()!!
    )
    companion object CREATOR: Parcelable.Creator<MomentSticker> {
        override fun createFromParcel(parcel: Parcel): MomentSticker = MomentSticker(
            parcel
        )
        override fun newArray(size: Int): Array<MomentSticker?> = arrayOfNulls(size)
    }

}
