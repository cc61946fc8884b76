/*
 * Describes a membership benefit: its text, membership name, deep link and icons.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class MembershipBenefit(
    val body: String? = "",
    val membershipName: String? = "",
    val deepLink: String? = "",
    val icons: List<Icon>? = null,
) : Serializable
