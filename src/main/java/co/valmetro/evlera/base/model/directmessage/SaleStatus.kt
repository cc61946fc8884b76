/*
 * Four sale states, with SALE as the case-insensitive Fallback value.
 */
package co.valmetro.evlera.base.model.directmessage

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "SALE", ignoreCase = true)
enum class SaleStatus {
    SALE,
    TO_BE_SOLD,
    STOP,
    SERVICE_STOP
}
