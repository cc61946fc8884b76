/*
 * Converts a ChatMessageCompat into an EvleraLiveChatMessage. toLiveChatMessage builds the result
 * from findTranslation, toUserType and empty-string or false defaults for missing profile fields.
 * isHidden separately checks the message status against a fixed set of six values.
 */
package app.livechat.extension

import co.valmetro.evlera.base.model.chat.ChatMessageCompat
import co.valmetro.evlera.base.model.chat.MessageStatusType
import co.valmetro.evlera.base.model.community.member.ProfileType
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatUserType

/**
 * A translation is returned only when the message has a non-empty translation list, the sender's
 * profile is ARTIST and a non-empty target language is given. The first entry whose lang equals
 * the target wins: for target "en" with entries ko then en, the en content is returned. Otherwise,
 * or when nothing matches, the result is null.
 */
internal fun ChatMessageCompat.findTranslation(targetPlatformLanguage: String?): String? {
    if ((extras?.translation.isNullOrEmpty()).not() && profile?.profileType == ProfileType.ARTIST && targetPlatformLanguage.isNullOrEmpty().not()) {
        return extras?.translation?.find {
            it.lang == targetPlatformLanguage
        }?.content
    }
    return null
}

internal fun ChatMessageCompat.toUserType(): EvleraLiveChatUserType = profile?.profileType.toUserType()

/**
 * AGENCY and GROUP both map to MANAGER. A null type, or any type not listed, falls back to USER,
 * so an unrecognized sender is treated as an ordinary user.
 */
internal fun ProfileType?.toUserType(): EvleraLiveChatUserType {
    return when (this) {
        ProfileType.ARTIST -> EvleraLiveChatUserType.ARTIST
        ProfileType.FAN -> EvleraLiveChatUserType.USER
        ProfileType.AGENCY, ProfileType.GROUP -> EvleraLiveChatUserType.MANAGER
        ProfileType.EVLERA -> EvleraLiveChatUserType.ADMIN
        null -> EvleraLiveChatUserType.USER
        else -> EvleraLiveChatUserType.USER
    }
}

/**
 * UNKNOWN is one of the six values, so a message whose status is not recognized also counts as
 * hidden.
 */
internal fun ChatMessageCompat.isHidden(): Boolean {
    return messageStatusType == MessageStatusType.UNKNOWN ||
        messageStatusType == MessageStatusType.BLIND ||
        messageStatusType == MessageStatusType.CBOTBLIND ||
        messageStatusType == MessageStatusType.HIDDEN ||
        messageStatusType == MessageStatusType.CANCEL ||
        messageStatusType == MessageStatusType.RECLAIM
}

internal fun ChatMessageCompat.toLiveChatMessage(
    targetPlatformLanguage: String?,
    myMemberId: String,
): EvleraLiveChatMessage {
    // isMine compares the raw nullable userId with the non-null myMemberId, so a message without a
    // userId is never marked as mine.
    return EvleraLiveChatMessage(
        createdGmt = messageTime,
        userName = profile?.profileName ?: "",
        content = content,
        translation = findTranslation(targetPlatformLanguage),
        userType = toUserType(),
        profileImageUrl = profile?.profileImageUrl ?: "",
        memberId = userId ?: "",
        isMine = userId == myMemberId,
        channelId = channelId ?: "",
        hasMembership = profile?.hasMembership ?: false,
    )
}
