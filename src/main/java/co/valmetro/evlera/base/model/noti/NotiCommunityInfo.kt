/*
 * Holds one community's logo, name, id and optional URL path as an immutable value. It can be
 * built from JSON by the generated adapter and passed between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel mirror each other field by field.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NotiCommunityInfo (
    val logoImage: String? = "",
    val communityName: String,
    val communityId: Long,
    val urlPath: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotiCommunityInfo> = Creator()
    }

    class Creator : Parcelable.Creator<NotiCommunityInfo> {
        override fun createFromParcel(parcel: Parcel) = NotiCommunityInfo(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString(),
        )
        override fun newArray(size: Int): Array<NotiCommunityInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    /**
     * The write order here must match the read order in createFromParcel exactly, because the
     * parcel stores no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(logoImage)
        out.writeString(communityName)
        out.writeLong(communityId)
        out.writeString(urlPath)
    }
}
