/*
 * Request body for consuming a voucher; type defaults to FAN_LETTER and extra to null.
 */
package co.valmetro.evlera.base.model.voucher

import androidx.annotation.Keep

@Keep
data class VoucherConsumeRequestBody(
    val type: VoucherType = VoucherType.FAN_LETTER,
    val extra: VoucherConsumeRequestExtra? = null,
)
