/*
 * Derives permission flags and timestamps from a Community. A missing actions list, fan letter or
 * timestamp becomes false or 0 rather than null, so callers get plain values.
 */
package co.valmetro.evlera.base.model.community.community

/**
 * A null availableActions list means no action is allowed.
 */
val Community.isJoinAvailable: Boolean
    get() = availableActions?.contains(CommunityAvailableAction.JOIN_COMMUNITY) ?: false

val Community.isLeaveAvailable: Boolean
    get() = availableActions?.contains(CommunityAvailableAction.LEAVE_COMMUNITY) ?: false

val Community.isLiveAvailable: Boolean
    get() = availableActions?.contains(CommunityAvailableAction.LIVE) ?: false

val Community.isReadRehearsalAvailable: Boolean
    get() = availableActions?.contains(CommunityAvailableAction.READ_REHEARSALS) ?: false

val Community.isWritePostAvailable: Boolean
    get() = availableActions?.contains(CommunityAvailableAction.WRITE_POST) ?: false

val Community.isWriteFanLetterAvailable: Boolean
    get() = availableActions?.contains(CommunityAvailableAction.WRITE_FAN_LETTER) ?: false

val Community.isWriteMomentAvailable: Boolean
    get() = availableActions?.contains(CommunityAvailableAction.WRITE_MOMENT) ?: false

val Community.isFanLetterEnable: Boolean
    get() = fanLetter?.enable ?: false

/**
 * True if any one of posting, live or moment writing is allowed. Fan-letter writing is not counted
 * here.
 */
fun Community.hasWritePermission() = isWritePostAvailable || isLiveAvailable || isWriteMomentAvailable
/**
 * False when no visit time is given. Otherwise the check is strict: visited at 100 with content at
 * 200 gives true, and equal times give false.
 */
fun Community.hasNewContent(lastVisitedAt: Long? = null) = lastVisitedAt != null && lastVisitedAt < lastArtistContentPublishedAt

/**
 * Returns 0L when there is no fan letter or it has no update time.
 */
val Community.fanLetterLastUpdatedAt
    get() = fanLetter?.lastUpdatedAt ?: 0L
