/*
 * Lists the blind states a post can carry and parcels each constant as its name string.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

/**
 * 블라인드 타입
 */
@Fallback(value = "NONE", ignoreCase = true)
@Keep
enum class BlindType : Parcelable {
    NONE, REPORTED, MEMBERSHIP_ONLY, LOCKED;

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<BlindType> {
        override fun createFromParcel(parcel: Parcel): BlindType {
            // valueOf throws IllegalArgumentException if the string names no constant, so the
            // names written to the parcel must match the current constants.
            return valueOf(parcel.readString() as String)
        }

        override fun newArray(size: Int): Array<BlindType?> {
            return arrayOfNulls(size)
        }
    }

}
