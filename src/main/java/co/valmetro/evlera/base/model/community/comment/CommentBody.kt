/*
 * Wraps one comment text string so it can be turned to and from JSON through Moshi's generated
 * adapter and passed between Android components in a Parcel.
 */
package co.valmetro.evlera.base.model.community.comment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CommentBody(
    var body: String = ""
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(body)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CommentBody> {
            override fun createFromParcel(parcel: Parcel): CommentBody {
                // Reads back the single string written by writeToParcel; the !! throws if the
                // parcel holds null there.
                return CommentBody(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CommentBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
