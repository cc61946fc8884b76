/*
 * Request body holding a single emotion type string that defaults to CHEER. It is parcelled as
 * that one string and rebuilt by CREATOR in the same order.
 */
package co.valmetro.evlera.base.model.community.post.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EmotionBody(var type: String = "CHEER") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmotionBody> {
            override fun createFromParcel(parcel: Parcel): EmotionBody {
                // type is non-null, so writeToParcel always writes a non-null string for the !!
                // here to read.
                return EmotionBody(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<EmotionBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
