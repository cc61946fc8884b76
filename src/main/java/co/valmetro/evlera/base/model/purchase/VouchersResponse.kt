/*
 * Holds a voucher reply: end time, description and available count, each with a default for when
 * the key is absent from the JSON.
 */
package co.valmetro.evlera.base.model.purchase

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VouchersResponse(
    val endAt: Long = 0,
    val description: String = "",
    val availableCount: Long = 0
)
