/*
 * Holds a nullable community limit defaulting to 5 and a filter defaulting to RECOMMEND.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.model.community.community.request.CommunityFilterType

data class CommunitiesParameters(
    val limit: Int? = 5,
    val filterType: CommunityFilterType = CommunityFilterType.RECOMMEND,
)
