/*
 * Holds a user's identity fields, which can be passed as an Android Parcelable or read from JSON
 * through Moshi via MyInfoJsonAdapter. The parcel constructor and writeToParcel must handle the
 * fields in the same order.
 */
package co.valmetro.evlera.base.model.login

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyInfo(
    val wid: String,
    val userKey: String,
    val lastName: String? = null,
    val firstName: String? = null,
    val country: String? = null,
    val nickname: String? = ""
) : Parcelable {

    /**
     * Reads fields in writeToParcel's order; the !! throws if the parcel holds null for wid or
     * userKey.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    /**
     * Returns "" when nickname is null, which an explicit JSON null can produce despite the ""
     * default.
     */
    fun nicknameNonNull() = nickname ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wid)
        parcel.writeString(userKey)
        parcel.writeString(lastName)
        parcel.writeString(firstName)
        parcel.writeString(country)
        parcel.writeString(nickname)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MyInfo> {
        override fun createFromParcel(parcel: Parcel) = MyInfo(parcel)
        override fun newArray(size: Int): Array<MyInfo?> = arrayOfNulls(size)
    }
}
