/*
 * Lists the notice kinds; @Fallback names NONE, matched ignoring case.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(value = "NONE", ignoreCase = true)
enum class NoticeType {
    COMMUNITY,
    GLOBAL,
    NONE,
}
