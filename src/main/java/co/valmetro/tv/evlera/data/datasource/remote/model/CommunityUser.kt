/*
 * Holds one user's membership in a community, with profile and status details. Every field is
 * nullable with a default, and the class is Serializable.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class CommunityUser(
    val id: Int? = 0,
    val communityId: Int? = 0,
    val profileNickname: String? = "",
    val profileImgPath: String? = "",
    val isProfileCreated: Boolean? = false,
    val isProfilePrivate: Boolean? = false,
    val status: String? = "",
    val grade: String? = "",
    val official: Boolean? = false,
    val fcMember: Boolean? = false,
    val joinedAt: Boolean? = false
) : Serializable
