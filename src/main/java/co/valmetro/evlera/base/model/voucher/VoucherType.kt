/*
 * Enumerates voucher kinds, annotated with Fallback naming NONE with ignoreCase true.
 */
package co.valmetro.evlera.base.model.voucher

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NONE", ignoreCase = true)
@Keep
enum class VoucherType {
  NONE,
  FAN_LETTER
}
