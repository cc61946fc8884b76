/*
 * Holds the exchangeItem value sent as a consume request's optional extra.
 */
package co.valmetro.evlera.base.model.voucher

import androidx.annotation.Keep

@Keep
data class VoucherConsumeRequestExtra(
    val exchangeItem: String = "",
)
