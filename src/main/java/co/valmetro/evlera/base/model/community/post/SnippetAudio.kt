/*
 * Holds an audio source's url and type, which Moshi reads from JSON and which is passed through a
 * Parcel. Creator reads the two strings in the same order writeToParcel writes them: url, then
 * type.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SnippetAudio(
    var url: String = "",
    var type: String = ""
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SnippetAudio> = Creator()
    }

    class Creator : Parcelable.Creator<SnippetAudio> {
        /**
         * The !! relies on writeToParcel never writing null, which holds because both fields are
         * non-null Strings.
         */
        override fun createFromParcel(parcel: Parcel) = SnippetAudio(
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<SnippetAudio?>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(url)
            writeString(type)
        }
    }
}
