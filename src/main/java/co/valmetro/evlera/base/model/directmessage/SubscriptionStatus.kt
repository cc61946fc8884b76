/*
 * Two subscription states, with EXPIRATION as the case-insensitive Fallback value.
 */
package co.valmetro.evlera.base.model.directmessage

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "EXPIRATION", ignoreCase = true)
enum class SubscriptionStatus {
    IN_USE,
    EXPIRATION
}
