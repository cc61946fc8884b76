/*
 * A member's join status, with NOT_JOIN_CHANNEL as its Fallback value and case ignored.
 */
package co.valmetro.evlera.base.model.community.member

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NOT_JOIN_CHANNEL")
enum class MemberJoinStatusType { JOIN_CHANNEL, NOT_JOIN_CHANNEL, LEAVE_CHANNEL, LEAVE_SERVICE }
