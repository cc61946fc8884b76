/*
 * Pairs a language code with its label, both defaulting to empty strings, and can be parcelled or
 * parsed from JSON.
 */
package co.valmetro.evlera.base.model.community.language

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class FilterLanguage(
    val languageCode: String = "",
    val languageLabel: String = ""
) : Parcelable
