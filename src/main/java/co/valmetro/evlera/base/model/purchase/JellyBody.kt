/*
 * Request body with three required string fields and an optional extra, serialized by Moshi.
 */
package co.valmetro.evlera.base.model.purchase

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JellyBody(
    val productId: String,
    val point: String,
    val storeItemId: String,
    val extra: JellyBodyExtra? = null
)
