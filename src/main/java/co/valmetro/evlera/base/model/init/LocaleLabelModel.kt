/*
 * Describes one locale choice by language, country, locale and label strings, plus a checkCountry
 * flag that defaults to false.
 */
package co.valmetro.evlera.base.model.init

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LocaleLabelModel(
    val language: String = "",
    val country: String = "",
    val locale: String = "",
    val label: String = "",
    val checkCountry: Boolean = false
)
