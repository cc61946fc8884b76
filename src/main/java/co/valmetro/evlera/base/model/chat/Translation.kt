/*
 * Holds a translated content string with its lang value. Moshi decodes it from JSON, and Android
 * can pass it between components as a Parcelable.
 */
package co.valmetro.evlera.base.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Translation(
    val content: String,
    val lang: String
) : Parcelable {

    /**
     * Writes content before lang. createFromParcel reads in that same order, so changing either
     * side would swap the two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(lang)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Translation> = object : Parcelable.Creator<Translation> {
            override fun createFromParcel(parcel: Parcel): Translation {
                // The !! makes a null read throw rather than build a Translation with null in its
                // non-null properties.
                return Translation(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Translation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
