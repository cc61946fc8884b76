/*
 * Converts a chatting-library LiveChatMessage into an EvleraLiveChatMessage by reading fields from
 * its profile and extMessage JSON objects. Each JSON read is wrapped in runCatching, so a missing
 * or mistyped key yields an empty string, false, null or USER instead of throwing.
 * toLiveChatMessage gathers these accessors. The role comes from ProfileType and the shared
 * ProfileType?.toUserType mapping, so both message sources assign roles the same way.
 */
package app.livechat.extension

import co.valmetro.evlera.base.model.community.member.ProfileType
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatUserType

import com.naver.chatting.library.model.LiveChatMessage

import kotlin.math.min

/**
 * Translations are read only for ARTIST senders with a non-empty target language, taken from the
 * "translation" array in extMessage. An entry that is not an object, or that lacks lang or
 * content, is skipped rather than ending the search. The first entry whose lang matches returns
 * its content.
 */
internal fun LiveChatMessage.findTranslation(targetPlatformLanguage: String?): String? {
    if (getUserType() == EvleraLiveChatUserType.ARTIST &&
        targetPlatformLanguage.isNullOrEmpty().not()
    ) {
        val array = extMessage?.runCatching {
            getJSONArray("translation")
        }?.getOrNull()
        if (array != null) {
            val arrayLength = array.length()
            for (i in 0 until arrayLength) {
                val objectAt = array.runCatching {
                    getJSONObject(i)
                }.getOrNull() ?: continue
                val lang = objectAt.runCatching { getString("lang") }.getOrNull()
                    ?: continue
                val content = objectAt.runCatching { getString("content") }.getOrNull()
                    ?: continue
                if (lang == targetPlatformLanguage) {
                    return content
                }
            }
        }
    }
    return null
}

internal val LiveChatMessage.hasMembership: Boolean
    get() = runCatching {
        profile?.getBoolean("hasMembership") ?: false
    }.getOrElse {
        false
    }

internal val LiveChatMessage.memberId: String
    get() = runCatching {
        profile?.getString("memberId") ?: ""
    }.getOrElse {
        ""
    }

internal val LiveChatMessage.profileImageUrl: String
    get() = profile?.runCatching {
        getString("profileImageUrl")
    }
        ?.getOrNull()
        ?: ""

// First ten characters of the message, or "null" when there is none
internal fun LiveChatMessage?.getMessagePreview(): String {
    // The end index is clamped with min, so a message shorter than ten characters is returned
    // whole: "hello" stays "hello".
    return this?.message?.let { it.substring(0, min(10, it.length)) } ?: "null"
}

/**
 * A missing profile or profileType key returns USER at once. Otherwise the string is parsed with
 * ProfileType.safeParse and then mapped by ProfileType?.toUserType.
 */
internal fun LiveChatMessage.getUserType(): EvleraLiveChatUserType {
    val profileType = profile?.runCatching {
        getString("profileType")
    }
        ?.getOrNull()
        ?: return EvleraLiveChatUserType.USER

    return profileType
        .let { ProfileType.safeParse(it) }
        .toUserType()
}

internal val LiveChatMessage.profileName: String
    get() = profile?.runCatching {
        getString("profileName")
    }
        ?.getOrNull()
        ?: ""

internal val LiveChatMessage.showMessage: Boolean
    get() {
        // The message is shown for any send status except RECLAIM, HIDDEN, BLIND and DELETED.
        return (
            sendStatus == LiveChatMessage.SendStatus.RECLAIM ||
                sendStatus == LiveChatMessage.SendStatus.HIDDEN ||
                sendStatus == LiveChatMessage.SendStatus.BLIND ||
                sendStatus == LiveChatMessage.SendStatus.DELETED
            ).not()
    }

internal fun LiveChatMessage.toLiveChatMessage(
    myMemberId: String,
    targetPlatformLanguage: String? = null,
): EvleraLiveChatMessage {
    val liveChatMessage = this
    // The first eight arguments are positional, so they must keep the constructor's parameter
    // order. With the default null targetPlatformLanguage, findTranslation returns null. channelId
    // is read through channelId?.get() as a String, with an empty string when it is absent.
    return EvleraLiveChatMessage(
        liveChatMessage.messageTime,
        liveChatMessage.profileName,
        liveChatMessage.message,
        liveChatMessage.findTranslation(targetPlatformLanguage),
        liveChatMessage.getUserType(),
        liveChatMessage.profileImageUrl,
        liveChatMessage.hasMembership,
        false,
        memberId = liveChatMessage.memberId,
        isMine = liveChatMessage.memberId == myMemberId,
        channelId = liveChatMessage.channelId?.get() as String? ?: "",
    )
}
