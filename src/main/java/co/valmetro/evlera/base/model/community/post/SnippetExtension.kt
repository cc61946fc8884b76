/*
 * Carries the collectionBadgeKey of a Snippet, which Moshi reads from JSON and which is passed
 * through a Parcel as a single string. Snippet counts any present extension as a collection badge
 * post.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SnippetExtension(
    val collectionBadgeKey: String = ""
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SnippetExtension> = Creator()
    }

    class Creator : Parcelable.Creator<SnippetExtension> {
        /**
         * Reads the one string that writeToParcel wrote; the !! holds because the field is never
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = SnippetExtension(
            parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<SnippetExtension?>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(collectionBadgeKey)
        }
    }
}
