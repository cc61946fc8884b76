/*
 * Pairs a community id with the membership code whose purchase is confirmed.
 */
package co.valmetro.tv.evlera.domain

data class ConfirmMembershipPurchaseParameters(
    val communityId: Long,
    val membershipCode: String
)
