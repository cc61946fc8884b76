/*
 * Holds optional title strings for ko, en and ja, each null unless given, and can travel as JSON
 * or inside an Android Parcel.
 */
package co.valmetro.evlera.base.model.video.live

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Values(
    val ko: String? = null,
    val en: String? = null,
    val ja: String? = null,
) : Parcelable {
    /**
     * Writes ko, en, ja in that order; createFromParcel reads them back in the same order, or the
     * fields would swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ko)
        parcel.writeString(en)
        parcel.writeString(ja)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Values> {
        override fun createFromParcel(parcel: Parcel): Values {
            return Values(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Values?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Values> = Creator()
    }
}
