/*
 * Forwards every throwable it receives to the channel listener's onError and returns Unit.
 */
package com.naver.chatting.library.engine

import chat.listener.ChannelEventListener
import kotlin.jvm.functions.Function1

internal class SyncChannelErrorHandler(
    private val channelListener: ChannelEventListener,
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        channelListener.onError(e)
    }
}
