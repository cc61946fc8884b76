/*
 * Stateless GenericRunnable that, when run with a ChatEventListener, tells that listener to clear
 * all its messages.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.GenericRunnable
import chat.listener.ChatEventListener

internal object ClearAllMessagesCallback : GenericRunnable<ChatEventListener> {

    override fun run(eventListener: ChatEventListener) {
        eventListener.clearAllMessages()
    }
}
