package com.naver.chatting.library.model

/**
 * What a channel list request hands to the handler of ChatEngine.registerChannelResultHandler:
 * the category's unread count (ChatEngineInteractor.getChannelResult caches it).
 */
open class ChannelResult(val unreadCount: Int)

/**
 * A failed channel list request, delivered to the handler as a result instead of an error.
 */
class ChannelResultError(val error: Throwable) : ChannelResult(0)
