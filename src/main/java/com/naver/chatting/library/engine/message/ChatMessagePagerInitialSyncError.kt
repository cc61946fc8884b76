/*
 * Handles a failed initial message sync by still running onSyncMessageComplete through
 * WeakTaskRunner against pager.chatMessageHandler, so listeners hear that syncing ended, and then
 * logs the error message as a warning.
 */
package com.naver.chatting.library.engine.message

import chat.data.WeakTaskRunner
import chat.listener.ChatEventListener
import com.naver.chatting.library.model.GenericRunnable

internal class ChatMessagePagerInitialSyncError(private val pager: ChatMessagePager)
    : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        WeakTaskRunner.instance.execute(pager.chatMessageHandler, object : GenericRunnable<ChatEventListener> {
            override fun run(eventListener: ChatEventListener) {
                eventListener.onSyncMessageComplete()
            }
        })
        ChatMessagePager.getLogger().warn("syncMessage failed : ${e.message}")
    }
}
