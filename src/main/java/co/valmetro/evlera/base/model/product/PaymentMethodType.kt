/*
 * Payment method kinds; the Fallback annotation names NONE with ignoreCase set.
 */
package co.valmetro.evlera.base.model.product

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NONE", ignoreCase = true)
enum class PaymentMethodType {
    NONE,
    INAPP,
    WS,
    DIGITALCODE,
    JELLY,
}
