/*
 * Two exposure states, with NOT_EXPOSED named as the case-insensitive fallback.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NOT_EXPOSED", ignoreCase = true)
enum class ExposeStatus {
    EXPOSED,
    NOT_EXPOSED
}
