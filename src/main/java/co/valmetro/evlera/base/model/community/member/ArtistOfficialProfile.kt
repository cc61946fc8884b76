/*
 * Holds an artist's official image URL, name and birthday, readable from JSON and passable as a
 * hand-written Parcelable. writeToParcel writes the image URL, then the name, then the Birthday,
 * and Creator reads them back in that same order, so the two must change together.
 */
package co.valmetro.evlera.base.model.community.member

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ArtistOfficialProfile(
    val officialImageUrl: String? = null,
    val officialName: String = "",
    val birthday: Birthday = Birthday()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(officialImageUrl)
        dest.writeString(officialName)
        birthday.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<ArtistOfficialProfile> {

        // for Parcelable
        override fun createFromParcel(source: Parcel): ArtistOfficialProfile {
            return ArtistOfficialProfile(
                officialImageUrl = source.readString(),
                officialName = source.readString()!!,
                birthday = parcelableCreator<Birthday>().createFromParcel(source),
            )
        }

        override fun newArray(size: Int): Array<ArtistOfficialProfile?> =
            arrayOfNulls(size)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as the static field that Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ArtistOfficialProfile> = Creator()
    }
}
