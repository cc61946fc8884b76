/*
 * Closed set of actions: report or block a member by id, or carry an updated own following count
 * or profile.
 */
package app.community.action

import co.valmetro.evlera.base.model.community.member.Member

sealed class UserAction {
    data class ReportProfile(val memberId: String, val isFollowed: Boolean) : UserAction()
    data class BlockUser(val memberId: String) : UserAction()
    data class MyFollowingCountUpdated(val followingCount: Long) : UserAction()
    data class MyProfileUpdated(val member: Member) : UserAction()
}
