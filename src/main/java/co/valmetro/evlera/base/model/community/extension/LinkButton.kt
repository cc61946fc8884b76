/*
 * Holds a titled button that may carry a web link, an app link, both or neither, and moves it
 * across a Parcel through writeToParcel and the Creator. The Creator must read the fields in
 * exactly the order writeToParcel writes them: title, then the web-link flag and body, then the
 * app-link flag and body.
 */
package co.valmetro.evlera.base.model.community.extension

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
public data class LinkButton(
    val title: String = "",
    val webLink: WebLink? = null,
    val appLink: AppLink? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // Each optional link is preceded by an int flag, 0 for absent and 1 for present, so the
        // Creator knows whether a nested object follows.
        if (webLink == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            webLink.writeToParcel(out, flags)
        }
        if (appLink == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            appLink.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<LinkButton> {
        override fun createFromParcel(parcel: Parcel): LinkButton = LinkButton(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else WebLink.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<AppLink>().createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<LinkButton?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkButton> = Creator()
    }
}
