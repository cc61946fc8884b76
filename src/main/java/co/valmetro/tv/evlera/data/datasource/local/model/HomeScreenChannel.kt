/*
 * Holds one home-screen channel's id, title, description and optional logo URL, and writes it into
 * a Parcel and rebuilds it from one.
 */
package co.valmetro.tv.evlera.data.datasource.local.model

import android.os.Parcel
import android.os.Parcelable

data class HomeScreenChannel(
    val id: String,
    val title: String,
    val description: String,
    val logoUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeScreenChannel> {
            // Reads fields in the order writeToParcel writes them; the first three must be
            // non-null or !! throws, while logoUrl may be null.
            override fun createFromParcel(input: Parcel) = HomeScreenChannel(
                input.readString()!!,
                input.readString()!!,
                input.readString()!!,
                input.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<HomeScreenChannel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(logoUrl)
    }
}
