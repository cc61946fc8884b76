/*
 * Lists ALLOW, FORBID and NONE; ALLOW is the Fallback value and RestrictCountry's default type.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "ALLOW", ignoreCase = true)
enum class RestrictCountryType {
    ALLOW, FORBID, NONE
}
