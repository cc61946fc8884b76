/*
 * Enumerates payment outcomes, annotated with a Fallback of NONE that ignores case.
 */
package co.valmetro.evlera.base.model.purchase

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NONE", ignoreCase = true)
enum class PaymentStatus {
    NONE,
    PAYMENT_COMPLETED,
    PAYMENT_FAILED,
    PAYMENT_CANCELED,
    PAYMENT_COMPLETED_WILL_RENEW
}
