/*
 * Pairs a community id with the body sent to join it.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.model.community.community.CommunityJoinBody

data class JoinCommunityParameters(
    val communityId: Long,
    val communityJoinBody: CommunityJoinBody
)
