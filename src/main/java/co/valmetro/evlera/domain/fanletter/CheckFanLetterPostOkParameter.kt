/*
 * Holds the community id and letter content for one post-permission check.
 */
package co.valmetro.evlera.domain.fanletter

import co.valmetro.evlera.base.model.community.fanletter.FanLetterContent

data class CheckFanLetterPostOkParameter(
    val communityId: Long,
    val fanLetterContent: FanLetterContent,
)
