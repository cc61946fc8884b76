/*
 * Carries a community id and a post limit defaulting to eight.
 */
package co.valmetro.tv.evlera.domain

import androidx.annotation.Keep

@Keep
data class CommunityLiveTabPostsParameters(
    val communityId: Long,
    val limit: Int = 8,
)
