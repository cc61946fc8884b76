/*
 * Community membership record; startedAt and endedAt default to 0, and nested membership may be
 * null.
 */
package co.valmetro.evlera.base.model.response.errorbody

data class UnsettledMembership(
    val communityId: Long = 0,
    val endedAt: Long = 0,
    val fandomName: String = "",
    val hasMembership: Boolean = false,
    val membership: Membership? = null,
    val membershipCode: String = "",
    val startedAt: Long = 0
)
