/*
 * Groups the filter and translation language lists, both empty by default, and can be passed
 * through a Parcel or parsed from JSON.
 */
package co.valmetro.evlera.base.model.community.language

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class LanguageSet(
    val filterLanguages: List<FilterLanguage> = emptyList(),
    val translationLanguages: List<TranslationLanguage> = emptyList()
) : Parcelable {
    companion object {
        /**
         * Lists both property names, comma-separated, matching the JSON keys the adapter reads.
         */
        const val FIELDS = "filterLanguages,translationLanguages"
    }
}
