/*
 * Holds a link's type and URL, read from and written to JSON by a generated Moshi adapter and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must stay
 * in step: presence flag, optional enum name, then url.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WebLink(
    val type: WebLinkType? = WebLinkType.INTERNAL_WEBLINK,
    val url: String = "",
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether the enum name follows
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<WebLink> {
        /**
         * A 0 flag gives a null type and no name is read; any other flag reads a name that valueOf
         * turns back into a constant, throwing if it matches none.
         */
        override fun createFromParcel(parcel: Parcel): WebLink = WebLink(
            type = if (parcel.readInt() == 0) null else WebLinkType.valueOf(parcel.readString()!!),
            url = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<WebLink?> = arrayOfNulls(size)
    }
}
