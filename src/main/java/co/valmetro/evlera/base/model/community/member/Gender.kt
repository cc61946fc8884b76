/*
 * Member gender, with UNKNOWN as its Fallback value and case ignored.
 */
package co.valmetro.evlera.base.model.community.member

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "UNKNOWN")
enum class Gender { FEMALE, MALE, UNKNOWN }
