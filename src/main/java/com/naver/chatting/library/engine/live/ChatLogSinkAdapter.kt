/*
 * Bridges the chat logger's appender interface to ChatLogger2; opening and closing do nothing, and
 * the appender always reports itself open.
 */
package com.naver.chatting.library.engine.live

import android.util.Log
import chat.data.ChatLogger2
import chat.data.LogAppender
import com.naver.chatting.library.engine.ChatEngine
import java.io.IOException

class ChatLogSinkAdapter : LogAppender {

    @Throws(IOException::class)
    override fun open(serviceId: String, phase: ChatEngine.Phase, neloToken: String, libraryVersion: String) {
    }

    @Throws(IOException::class)
    override fun close() {
    }

    override fun isOpen(): Boolean {
        return true
    }

    override fun write(priority: Int, tag: String, message: String) {
        // Only error-level, assert-level and priority-8 entries are forwarded as error reports
        // with no throwable; all others are dropped.
        if (priority == Log.ASSERT || priority == Log.ERROR || priority == 8) {
            ChatLogger2.logError(tag, message, null)
        }
    }
}
