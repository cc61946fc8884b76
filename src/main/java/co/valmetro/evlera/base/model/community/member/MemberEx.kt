/*
 * Derives a badge and action flags from a Member. badgeType puts an official mark ahead of
 * membership, and membership only counts for fan profiles. Each availability flag is false when
 * availableActions is null or does not contain that action.
 */
package co.valmetro.evlera.base.model.community.member

fun Member.badgeType(): ProfileBadgeType = when {
    hasOfficialMark -> ProfileBadgeType.OFFICIAL
    isFan && hasMembership -> ProfileBadgeType.MEMBERSHIP
    else -> ProfileBadgeType.NONE
}

val Member.isFan get() = profileType == ProfileType.FAN
val Member.isArtist get() = profileType == ProfileType.ARTIST

val Member.isModifyProfileAvailable get() = availableActions?.contains(MemberAvailableAction.MODIFY_PROFILE) ?: false

val Member.isProfileHideAvailable get() = availableActions?.contains(MemberAvailableAction.PROFILE_HIDE) ?: false

val Member.isFollowAvailable get() = availableActions?.contains(MemberAvailableAction.FOLLOW_UNFOLLOW_MEMBER) ?: false

val Member.isReportAvailable get() = availableActions?.contains(MemberAvailableAction.REPORT_MEMBER) ?: false

val Member.isAccessMembershipAvailable get() = availableActions?.contains(MemberAvailableAction.ACCESS_MY_MEMBERSHIP) ?: false
