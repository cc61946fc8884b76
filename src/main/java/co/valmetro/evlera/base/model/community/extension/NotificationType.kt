/*
 * Notification states, annotated with Fallback value OFF and case-insensitive matching.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "OFF")
enum class NotificationType {
    OFF,
    ON,
    REQUESTED,
    PUSHED
}
