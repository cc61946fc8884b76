/*
 * Holds one community record as an immutable value implementing Serializable. Serializing it also
 * needs MembershipBenefit to be Serializable, or writing fails at runtime.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class FavoriteCommunity(
    val applyLink: String,
    val bannerImgPath: String,
    val description: String,
    val fcMember: Boolean,
    val fullname: List<String>,
    val group: String,
    val homeBannerImgPath: String,
    val iconImgPath: String,
    val id: Int,
    val label: String,
    val memberCount: Int,
    val membershipBenefit: MembershipBenefit,
    val name: String,
    val showMemberCount: Boolean
) : Serializable
