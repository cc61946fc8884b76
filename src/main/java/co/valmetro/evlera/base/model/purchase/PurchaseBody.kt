/*
 * Request body naming a store item; market defaults to PLAYSTORE when omitted.
 */
package co.valmetro.evlera.base.model.purchase

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PurchaseBody(
    val storeItemId: String,
    val market: String = "PLAYSTORE",
)
