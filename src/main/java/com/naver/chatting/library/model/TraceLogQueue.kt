/*
 * Keeps the last 100 timestamped trace lines in memory for later reading. queue() only posts the
 * text to a dedicated handler thread, which stamps and appends it, so a new line appears in
 * getString() or dequeue() slightly later. Every access to the list locks on the list itself,
 * because the writer runs on that thread and readers run on the callers' threads.
 */
package com.naver.chatting.library.model

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TraceLogQueue {
    private val traceLogQueue = mutableListOf<String>()
    private val handler: Handler

    init {
        HandlerThread("traceLog").run {
            start()
            handler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    val messageForLogging = msg.obj as String
                    synchronized(traceLogQueue) {
                        // Drops the oldest line first, so no more than QUEUE_SIZE entries are ever
                        // held.
                        if (traceLogQueue.size >= QUEUE_SIZE) {
                            traceLogQueue.removeAt(0)
                        }

                        val timeStampMessage = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA).format(Date())
                        traceLogQueue.add("$timeStampMessage : $messageForLogging\n")
                    }
                }
            }
        }
    }

    @Synchronized
    fun dequeue(): String? {
        // Returns an empty string rather than null when nothing is held.
        var messageForLogging = ""
        synchronized(traceLogQueue) {
            if (traceLogQueue.size > 0) {
                messageForLogging = traceLogQueue[0]
                traceLogQueue.removeAt(0)
            }
        }
        return messageForLogging
    }

    fun getString(): String {
        return StringBuilder().run {
            append("ChatEngineTraceLog").append("\n")
            synchronized(traceLogQueue) {
                traceLogQueue.forEach {
                    append(it)
                }
            }
            toString()
        }
    }

    fun queue(debugMessage: String) {
        handler.sendMessage(handler.obtainMessage(0, debugMessage))
    }

    fun clear() {
        synchronized(traceLogQueue) {
            traceLogQueue.clear()
        }
    }

    companion object {
        private const val QUEUE_SIZE = 100
    }
}
