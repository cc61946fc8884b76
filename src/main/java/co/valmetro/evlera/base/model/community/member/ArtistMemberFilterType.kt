/*
 * Two member filter kinds; the Fallback annotation names FAN_LETTER and ignores case.
 */
package co.valmetro.evlera.base.model.community.member

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(ignoreCase = true, value = "FAN_LETTER")
enum class ArtistMemberFilterType {
    FAN_LETTER,
    ARTISTPEDIA
}
