/*
 * Maps a ChatMessage to its channelId, usable anywhere a (ChatMessage) -> ChannelKey function is
 * expected.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

internal object ChatMessageChannelIdMapper : (ChatMessage) -> ChannelKey {
    override fun invoke(message: ChatMessage): ChannelKey = message.channelId
}
