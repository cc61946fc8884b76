/*
 * Carries a language code, a display label and a caption language code. Moshi builds it from JSON
 * through its generated adapter, and it can be written to and rebuilt from an Android Parcel.
 */
package co.valmetro.evlera.base.model.community.language

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TranslationLanguage(
    val languageCode: String,
    val languageLabel: String,
    val videoCaptionLanguageCode: String
) : Parcelable {
    /**
     * Reads the three strings in the same order that writeToParcel writes them. A null string in
     * the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(languageCode)
        parcel.writeString(languageLabel)
        parcel.writeString(videoCaptionLanguageCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TranslationLanguage> {
        override fun createFromParcel(parcel: Parcel): TranslationLanguage {
            return TranslationLanguage(parcel)
        }

        override fun newArray(size: Int): Array<TranslationLanguage?> {
            return arrayOfNulls(size)
        }
    }
}
