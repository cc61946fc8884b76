/*
 * Pairs a community id with a post limit that defaults to thirty.
 */
package co.valmetro.tv.evlera.domain

import androidx.annotation.Keep

@Keep
data class CommunityRecomMediaPostsParameter(
    val communityId: Long,
    val limit: Int = 30,
)
