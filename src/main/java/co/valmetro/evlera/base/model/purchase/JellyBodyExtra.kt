/*
 * Optional payload naming an exchange item, carried as JellyBody's extra.
 */
package co.valmetro.evlera.base.model.purchase

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JellyBodyExtra(
    val exchangeItem: String
)
