/*
 * Voucher data parsed by a Moshi adapter; every field has a default, so fields absent from the
 * JSON take them.
 */
package co.valmetro.evlera.base.model.voucher

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.product.Product
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Voucher(
    val availableCount: Long = 0L,
    val endAt: Long = 0L,
    val exchangePerUnit: Long = 0L,
    val product: Product? = null,
)
