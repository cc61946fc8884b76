/*
 * Holds a key and a user id string, which Moshi can read from JSON and Android can pass between
 * components as a Parcelable with both strings written in declaration order.
 */
package co.valmetro.evlera.base.model.video.upload

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionKey(
    val key: String,
    val userId: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(userId)
    }

    class Creator : Parcelable.Creator<SessionKey> {
        /**
         * Reads the strings in the order writeToParcel wrote them; a null string from the parcel
         * throws via the non-null assertions.
         */
        override fun createFromParcel(parcel: Parcel): SessionKey {
            return SessionKey(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SessionKey?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionKey> = Creator()
    }
}
