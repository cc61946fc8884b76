/*
 * Holds channel reaction info so a mapped sync time can be wrapped together with it into a
 * UserMessageReaction status.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChannelReactionInfo
import com.naver.chatting.library.model.MessageStatus

internal class UserReactionFactory(private val info: ChannelReactionInfo) {
    fun createUserMessageReaction(l: Long): MessageStatus.UserMessageReaction {
        return MessageStatus.UserMessageReaction(info, l)
    }
}
