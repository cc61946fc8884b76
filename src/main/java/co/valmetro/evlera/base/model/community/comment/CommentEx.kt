/*
 * Extension helpers that read a Comment's root post, parent and author to answer display and
 * permission questions, falling back to a default when a nested value is missing. The root
 * supplies post type, post id and blind state, the parent's type decides whether the comment is a
 * reply, and availableActions gates delete, report and emotion.
 */
package co.valmetro.evlera.base.model.community.comment

import co.valmetro.evlera.base.model.community.member.ProfileType
import co.valmetro.evlera.base.model.community.post.BlindType
import co.valmetro.evlera.base.model.community.post.PostType

fun Comment.getPostType(): PostType {
    return root?.data?.postType ?: PostType.NORMAL
}

/**
 * A reply (parent typed COMMENT) yields the parent comment's id, otherwise the parent's postId;
 * either is null when parent or its data is absent.
 */
fun Comment.getParentId() = if (isReply()) parent?.data?.commentId else parent?.data?.postId
fun Comment.getParentCommentId() = parent?.data?.commentId
fun Comment.getParentCommentAuthorName() = parent?.data?.author?.profileName.orEmpty()


fun Comment.getAuthorMemberId() = author?.memberId
fun Comment.getAuthorProfileName() = author?.profileName
fun Comment.getPostId() = root?.data?.postId
fun Comment.getRootAuthorMemberId() = root?.data?.author?.memberId

/**
 * An empty action list counts as no actions, the same as null.
 */
fun Comment.isActionsAvailable() = !availableActions.isNullOrEmpty()
fun Comment.isDeleteAvailable() = availableActions?.contains(CommentAvailableActions.DELETE_COMMENT) ?: false
fun Comment.isReportAvailable() = availableActions?.contains(CommentAvailableActions.REPORT_COMMENT) ?: false
fun Comment.isEmotionAvailable() = availableActions?.contains(CommentAvailableActions.WRITE_EMOTION) ?: false
fun Comment.didCheerUp() = !viewerEmotionId.isNullOrEmpty()

fun Comment.isMyProfile() = author?.myProfile ?: false
fun Comment.isLockedPost() = root?.data?.blindType == BlindType.LOCKED
fun Comment.isMembershipOnlyPost() = root?.data?.blindType == BlindType.MEMBERSHIP_ONLY
fun Comment.isReply() = parent != null && parent?.type == CommentDataType.COMMENT

fun Comment.isArtistBirthday() = author?.artistOfficialProfile?.birthday?.bday ?: false
fun Comment.isArtistComment() = author?.profileType == ProfileType.ARTIST

fun Comment.isFanComment() = author?.profileType == ProfileType.FAN
