/*
 * Actions a member may be offered; Keep stops shrinking tools from removing these constants.
 */
package co.valmetro.evlera.base.model.community.member

import androidx.annotation.Keep

@Keep
enum class MemberAvailableAction { MODIFY_PROFILE, PROFILE_HIDE, FOLLOW_UNFOLLOW_MEMBER, REPORT_MEMBER, ACCESS_MY_MEMBERSHIP }
