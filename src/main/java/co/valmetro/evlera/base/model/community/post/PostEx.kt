/*
 * Extension functions and properties on Post that read its nested author, community, summary and
 * extension objects and flatten them into values for display, permission checks and logging. Most
 * of them collapse a missing branch into a default such as an empty string, 0, an empty list,
 * false, OnAirStatus.DONE, MediaType.NONE or ScreenOrientation.PORTRAIT, while a few, such as
 * getAuthorMemberId, getSnippet and getContentSlotButton, still return null. Several properties
 * build on others: isLiveChatInputEnable combines two chat-action checks, and hasAnyVideoBadge
 * combines product, membership, light-stick and live checks. isNew, isMomentExpired and
 * isScheduledLive read System.currentTimeMillis() on every call, so their results can change
 * between calls.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.chat.ChatAvailableAction
import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import co.valmetro.evlera.base.model.community.media.MediaType
import co.valmetro.evlera.base.model.community.member.ProfileSpaceStatus
import co.valmetro.evlera.base.model.community.member.isArtist
import co.valmetro.evlera.base.model.community.member.isFan
import co.valmetro.evlera.base.model.community.post.view.FeedContentType
import co.valmetro.evlera.base.model.video.live.OnAirStatus

/**
 * One day in milliseconds, which is 24 × 60 × 60 × 1000. It is an Int, and isNew multiplies it by
 * 7, giving 604,800,000, which still fits in an Int.
 */
const val DAY_MILLIS = 86400000

fun Post.didCheerUp() = !viewerEmotionId.isNullOrEmpty()

fun Post.getAuthorMemberId() = author?.memberId

fun Post.getAuthorName() = author?.profileName.orEmpty()

fun Post.getAuthorThumbnailUrl() = author?.profileImageUrl.orEmpty()

fun Post.getChatAvailableActions() = extension?.mediaInfo?.chat?.availableActions

fun Post.getCommunityId() = community?.communityId ?: 0L

fun Post.getCommunityLogoImage() = community?.logoImage.orEmpty()

fun Post.getCommunityName() = community?.communityName.orEmpty()

fun Post.getContentSlotAppLink() = extension?.official?.button?.appLink

fun Post.getContentSlotButton() = extension?.official?.button

fun Post.getContentSlotButtonTitle() = extension?.official?.button?.title.orEmpty()

/**
 * Checks in a fixed priority order: video, then photo, then snippet, then text. For example,
 * thumbnails holding one PHOTO and one VIDEO return VIDEO. A null summary, or one with no matching
 * thumbnails and no snippets, returns TEXT.
 */
fun Post.getFeedContentType(): FeedContentType {
    val summary = summary ?: return FeedContentType.TEXT

    if (summary.thumbnails.any { it.type == ThumbnailType.VIDEO }) {
        return FeedContentType.VIDEO
    }

    if (summary.thumbnails.any { it.type == ThumbnailType.PHOTO }) {
        return FeedContentType.PHOTO
    }

    if (summary.snippets?.isNotEmpty() == true) {
        return FeedContentType.SNIPPET
    }

    return FeedContentType.TEXT
}

fun Post.getLikeCount() = extension?.video?.likeCount ?: 0L

fun Post.getLiveChatCount() = extension?.mediaInfo?.chat?.messageCount ?: 0L

fun Post.getLiveChatId() = extension?.mediaInfo?.chat?.chatId.orEmpty()

fun Post.getLiveStatus() = extension?.video?.status ?: OnAirStatus.DONE

fun Post.getMediaTitle() = extension?.mediaInfo?.title.orEmpty()

val Post.mediaType
    get() = extension?.mediaInfo?.mediaType ?: MediaType.NONE

/**
 * Uses moment first and falls back to momentW1 only when moment is null. The 0L result when both
 * are absent makes isMomentExpired true for any post without moment data.
 */
fun Post.getMomentExpiredAt(): Long {
    extension?.moment?.let {
        return it.expireAt
    }
    extension?.momentW1?.let {
        return it.expireAt
    }
    return 0L
}

fun Post.getMultiViewLabels() = extension?.video?.multiview?.labels ?: emptyList()

fun Post.getPhotoCount() = summary?.photoCount ?: 0

fun Post.getPhotoThumbnails() = summary?.thumbnails?.filter { it.type == ThumbnailType.PHOTO }

fun Post.getPlayCount() = extension?.video?.playCount ?: 0L

/**
 * This when expression has no else branch, so any new PostType value must be given a log label
 * here. VIDEO posts are split into "live" and "vod" by isLive, which reads mediaInfo.mediaType
 * rather than the video status.
 */
fun Post.getPostTypeForLog() = when (postType) {
    PostType.NORMAL, PostType.OFFICIAL -> {
        if (hideFromArtist) "hide_from_artist" else "post"
    }
    PostType.VIDEO -> {
        if (isLive) "live" else "vod"
    }
    PostType.MOMENT_W1, PostType.MOMENT -> "moment"
    PostType.IMAGE -> "image"
    PostType.YOUTUBE -> "youtube"
    PostType.FAN_LETTER -> "fan_letter"
}

fun Post.getProductIds() = products.map { it.productId }

fun Post.getReactionCount() = emotionCount

fun Post.getScreenMode() = extension?.video?.screenOrientation ?: ScreenOrientation.PORTRAIT

fun Post.getSnippet() = summary?.snippets?.firstOrNull()

fun Post.getVideoCount() = summary?.videoCount ?: 0

/**
 * Uses the YouTube play time only when there is no video play time, whether video is null or its
 * playTime is.
 */
fun Post.getVideoDuration() = extension?.video?.playTime ?: extension?.youtube?.playTime ?: 0L

fun Post.getVideoId() = extension?.video?.videoId ?: 0L

fun Post.getVideoThumbnailFirst() = summary?.thumbnails?.firstOrNull { it.type == ThumbnailType.VIDEO }

fun Post.getVideoThumbnailUrl() = extension?.mediaInfo?.thumbnail?.url.orEmpty()

fun Post.getWriteSectionType() = if (this.isArtist) SectionType.ARTIST else SectionType.FEED

fun Post.getYoutubeScoreUrl() = extension?.youtube?.sheetMusicUrl.orEmpty()

/**
 * True if any one of the four badge conditions holds: paid product, membership only, a YouTube
 * light stick, or media type LIVE.
 */
fun Post.hasAnyVideoBadge() = isPaidProduct || isMembershipOnly || hasCheerUp() || hasLiveBadge()

fun Post.hasCheerUp() = extension?.youtube?.lightStick != null

fun Post.hasContentSlotButton() =  extension?.official?.button?.title != null

fun Post.hasLiveBadge() = isLive

fun Post.hasLiveChatHistory() = getLiveChatId().isNotEmpty()

/**
 * Returns true only when hasProduct is exactly true and availableActions is non-null without
 * READ_POST. When availableActions is null, the comparison is null == false, which gives false. In
 * that case this and hasRightForProduct are both false.
 */
fun Post.hasNoRightForPaidProduct() =
    hasProduct == true && availableActions?.any { it == PostAvailableAction.READ_POST } == false

fun Post.hasPreview() = extension?.video?.previewYn == true

fun Post.hasRightForProduct() = isPaidProduct && isReadAvailable

val Post.isAfterSmsVerification
    get() = this.extension?.mediaInfo?.chat?.availableActions?.contains(ChatAvailableAction.WRITE_CHAT_AFTER_SMS_VERIFICATION) ?: false

val Post.isArtist
    get() = author?.isArtist ?: false

val Post.isBookmarkAvailable
    get() = availableActions?.contains(PostAvailableAction.BOOKMARK) ?: false

val Post.isCommentWriteAvailable
    get() = availableActions?.contains(PostAvailableAction.WRITE_COMMENT) ?: false

val Post.isContentSlot
    get() = postType == PostType.OFFICIAL

val Post.isDelay
    get() = extension?.video?.status == OnAirStatus.DELAY

val Post.isDeleteAvailable
    get() = availableActions?.contains(PostAvailableAction.DELETE_POST) ?: false

val Post.isEmotionAvailable
    get() =  availableActions?.contains(PostAvailableAction.WRITE_EMOTION) ?: false

val Post.isFan
    get() = author?.isFan ?: false

val Post.isFanLetter
    get() = postType == PostType.FAN_LETTER

val Post.isLive
    get() = extension?.mediaInfo?.mediaType == MediaType.LIVE

/**
 * Chat input is allowed with either WRITE_CHAT or WRITE_CHAT_AFTER_SMS_VERIFICATION.
 */
val Post.isLiveChatInputEnable
    get() = isLiveWriteChat || isAfterSmsVerification

/**
 * Requires both a DONE video status and a LIVE media type. A VOD with status DONE is therefore not
 * counted as an ended live.
 */
val Post.isLiveEnded
    get()  = extension?.video?.status == OnAirStatus.DONE && extension?.mediaInfo?.mediaType == MediaType.LIVE

val Post.isLiveOnly
    get() = extension?.video?.liveOnly == true

val Post.isLiveReadChat
    get() = this.extension?.mediaInfo?.chat?.availableActions?.contains(ChatAvailableAction.READ_CHAT) ?: false

val Post.isLiveToVod
    get() = extension?.video?.liveToVod == true

val Post.isLiveWriteChat
    get() = this.extension?.mediaInfo?.chat?.availableActions?.contains(ChatAvailableAction.WRITE_CHAT) ?: false

val Post.isMembershipAndReadAvailable
    get() = membershipOnly && isReadAvailable

val Post.isMembershipOnly
    get() = membershipOnly

/**
 * True for a membership-only post whose READ_POST action is missing, including when
 * availableActions is null.
 */
val Post.isMembershipPopupRequired
    get() = membershipOnly && !isReadAvailable

val Post.isModifyAvailable
    get() = availableActions?.contains(PostAvailableAction.MODIFY_POST) ?: false

val Post.isMoment
    get() = isMomentW1 || isMomentW2

/**
 * A strict comparison: a moment whose expiry equals the current time is not yet expired.
 */
val Post.isMomentExpired
    get() = getMomentExpiredAt() < System.currentTimeMillis()

val Post.isMomentNotExpired
    get() = !isMomentExpired

val Post.isMomentW1
    get() = postType == PostType.MOMENT_W1

val Post.isMomentW2
    get() = postType == PostType.MOMENT

val Post.isMultiView
    get() = extension?.video?.multiviewYn == true

val Post.isMyProfile
    get() = author?.myProfile == true

/**
 * Measures the time since publishedAt against seven days. For example, three days ago gives
 * 259,200,000, which is less than 604,800,000, so the post is new. A publishedAt in the future
 * gives a negative difference and also counts as new.
 */
val Post.isNew
    get() = System.currentTimeMillis() - publishedAt < DAY_MILLIS * 7

val Post.isOnAir
    get() = extension?.video?.status == OnAirStatus.ONAIR

val Post.isOnAirLive
    get() = isLive && extension?.video?.status == OnAirStatus.ONAIR

val Post.isPaidProduct
    get() = hasProduct == true

val Post.isProfileAccessible
    get() = author?.profileSpaceStatus == ProfileSpaceStatus.ACCESSIBLE

val Post.isReadAvailable
    get() = availableActions?.contains(PostAvailableAction.READ_POST) ?: false

val Post.isRehearsal
    get() = rehearsal

val Post.isReportAvailable
    get() = availableActions?.contains(PostAvailableAction.REPORT_POST) ?: false

/**
 * Only live posts can be scheduled. The result is true while onAirStartAt is still in the future,
 * and false when video is null.
 */
val Post.isScheduledLive
    get() = if (isLive.not()) false else extension?.video?.let{ it.onAirStartAt - System.currentTimeMillis() > 0 } ?: false

/**
 * Official content-slot posts and posts blinded as LOCKED or MEMBERSHIP_ONLY are excluded from
 * translation.
 */
val Post.isTranslatable
    get() = !isContentSlot && blindType != BlindType.LOCKED && blindType != BlindType.MEMBERSHIP_ONLY

val Post.isTypeMedia
    get() = mediaType != MediaType.NONE

/**
 * Because getLiveStatus defaults to DONE, a post without video data is never upcoming.
 */
val Post.isUpcoming
    get() = getLiveStatus() == OnAirStatus.STANDBY || getLiveStatus() == OnAirStatus.DELAY

val Post.isYoutube
    get() = extension?.mediaInfo?.mediaType == MediaType.YOUTUBE
