/*
 * Enum of the two posting modes, each pairing a numeric code with a purpose string. Parcels carry
 * the constant's name rather than its code, and valueOf(Int) maps a code back to its constant.
 */
package co.valmetro.evlera.base.model.community.post.bundle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(ignoreCase = true, value = "CREATE_POST")
enum class PostingType(val value: Int, val purpose: String) : Parcelable {
    CREATE_POST(0, "create"),

    UPDATE_POST(1, "update");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostingType> = object : Parcelable.Creator<PostingType> {
            override fun createFromParcel(parcel: Parcel): PostingType {
                // The string overload of valueOf reads back the name from writeToParcel, and a
                // name matching no constant throws IllegalArgumentException.
                return PostingType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PostingType?> {
                return arrayOfNulls(size)
            }
        }

        // Looks up a type by its numeric code
        fun valueOf(code: Int): PostingType {
            // Scans constants in declaration order: code 1 returns UPDATE_POST, while code 2
            // matches nothing and reaches the throw.
            values().forEach { if (it.value == code) return it }
            throw IllegalArgumentException("${PostingType::class.java.simpleName}[Invalid Code : $code]")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
