/*
 * Models one chat line for display, with two factories that build messages created on this device,
 * marked as mine and stamped with the current clock time: one flagged isIllusion, the other
 * flagged sendFailed. The getter aliases and role checks read the same constructor fields, and
 * toChatInfo reduces a message to its time, member and channel.
 */
package co.valmetro.evlera.data.livechat.model

import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.chat.ChatInfo
import java.util.Locale

data class EvleraLiveChatMessage(
    val createdGmt: Long = 0,
    val userName: String = "",
    val content: String? = null,
    val translation: String? = null,
    val userType: EvleraLiveChatUserType = EvleraLiveChatUserType.USER,
    val profileImageUrl: String = "",
    val hasMembership: Boolean = false,
    val sendFailed: Boolean = false,
    val isIllusion: Boolean = false,
    val memberId: String = "",
    val isMine: Boolean = false,
    val channelId: String = "",
) {
    /**
     * Formatted once, on first access, from createdGmt with the device locale current at that
     * moment; a later locale change does not reformat it.
     */
    val displayTime: String by lazy { DisplayFormatUtil.formatTimeOfDay(createdGmt, Locale.getDefault()) }

    val createdTime get() = createdGmt
    val contentText get() = content
    val userNameValue get() = userName
    val translationText get() = translation
    val hasMembershipFlag get() = hasMembership
    /**
     * Role checks compare userType only, so ADMIN and USER answer false to both.
     */
    val isManager get() = userType == EvleraLiveChatUserType.MANAGER
    val isArtist get() = userType == EvleraLiveChatUserType.ARTIST

    /**
     * Carries only createdGmt, memberId and channelId; every other field is dropped.
     */
    fun toChatInfo(): ChatInfo {
        return ChatInfo(createdGmt, memberId, channelId)
    }

    companion object {
        /**
         * Builds the sender's own message with isIllusion set; channelId is not passed and keeps
         * its default.
         */
        fun createIllusionMessage(
            message: String,
            profileName: String,
            profileImageUrl: String,
            memberId: String,
            userType: EvleraLiveChatUserType,
        ): EvleraLiveChatMessage {
            return EvleraLiveChatMessage(
                createdGmt = System.currentTimeMillis(),
                userName = profileName,
                content = message,
                userType = userType,
                profileImageUrl = profileImageUrl,
                isIllusion = true,
                memberId = memberId,
                isMine = true,
            )
        }

        /**
         * Same as createIllusionMessage, but sets sendFailed instead of isIllusion.
         */
        fun createFailedMessage(
            message: String,
            profileName: String,
            profileImageUrl: String,
            memberId: String,
            userType: EvleraLiveChatUserType,
        ): EvleraLiveChatMessage {
            return EvleraLiveChatMessage(
                createdGmt = System.currentTimeMillis(),
                userName = profileName,
                content = message,
                userType = userType,
                profileImageUrl = profileImageUrl,
                sendFailed = true,
                memberId = memberId,
                isMine = true,
            )
        }
    }
}
