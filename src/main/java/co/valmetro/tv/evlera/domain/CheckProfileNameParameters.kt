/*
 * Pairs a community id with the profile name body to check.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.model.community.community.request.ProfileNameBody

data class CheckProfileNameParameters(
    val communityId: Long,
    val profileNameBody: ProfileNameBody
)
