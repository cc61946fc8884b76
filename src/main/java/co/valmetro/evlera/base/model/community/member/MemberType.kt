/*
 * Enumerates member kinds, with PERSONAL named as the case-insensitive Fallback value.
 */
package co.valmetro.evlera.base.model.community.member

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "PERSONAL", ignoreCase = true)
@Keep
enum class MemberType {
    PERSONAL,
    OFFICIAL,
    ADMIN,
    INTERNAL,
    NON_LOGIN
}
