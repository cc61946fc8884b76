/*
 * Holds a landing type, an optional URL and optional media and category, parcelled by hand. Each
 * nullable nested object is preceded by an int flag: 0 means absent, while 1 is followed by the
 * object's own fields. The Creator reads the same flag before each one.
 */
package co.valmetro.evlera.base.model.popup

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Landing(
    val landingType: LandingType = LandingType.PLATFORM,
    val landingUrl: String? = null,
    val media: Media? = null,
    val category: Category? = null,
) : Parcelable {

    class Creator : Parcelable.Creator<Landing> {

        override fun createFromParcel(parcel: Parcel) = Landing(
            LandingType.valueOf(parcel.readString()!!),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<Media>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<Landing?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Landing> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(landingType.name)
        // The nullable URL is written directly, and readString returns it as null again.
        out.writeString(landingUrl)

        if (media == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            media.writeToParcel(out, flags)
        }

        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            category.writeToParcel(out, flags)
        }
    }
}
