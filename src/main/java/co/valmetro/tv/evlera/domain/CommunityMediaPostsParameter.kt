/*
 * Holds a community id and a post limit defaulting to fifteen.
 */
package co.valmetro.tv.evlera.domain

import androidx.annotation.Keep

@Keep
data class CommunityMediaPostsParameter(
    val communityId: Long,
    val limit: Int = 15,
)
