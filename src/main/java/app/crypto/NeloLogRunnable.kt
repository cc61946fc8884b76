/*
 * Holds the arguments of one log call until a worker thread runs it. When it runs, it builds the
 * log record through LogBuilder and hands it to EventFlusher. TrackEventQueue uses payloadSize to
 * estimate how much memory its buffered tasks take.
 */
package app.crypto

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.log.LogType
import nelo.core.LogBuilder
import app.flush.EventFlusher
import app.util.LogManager

/**
 * [TrackEventQueue]의 큐에서 Pop될 Runnable입니다.
 */
class NeloLogRunnable(
        val reportServer: String,
        val copyAttrsAdd: Map<String, Any>,
        val copyAttrsRemove: Set<String>,
        val timestamp: Long?,
        val localAttributes: Map<String, Any>,
        val level: LogLevel,
        val msg: String,
        val throwable: Throwable?,
) : Runnable {

    /**
     * 사이즈를 계산합니다.
     */
    fun payloadSize(): Long {
        // Counts characters, not bytes: each attribute adds its key length plus the length of its
        // value's string form, so {"k": 12} adds 1 + 2 = 3, and the message length is added last.
        var size = 0L
        copyAttrsAdd.let {
            it.keys.forEach { key ->
                size += key.length + it[key].toString().length
            }
        }
        localAttributes.let {
            it.keys.forEach { key ->
                size += key.length + it[key].toString().length
            }
        }
        size += msg.length
        return size
    }

    override fun run() {
        // Any Throwable is logged rather than rethrown, so the thread running this task keeps
        // going.
        try {
            val log = LogBuilder.createLog(reportServer, LogType.NORMAL,
                    this.copyAttrsAdd, this.copyAttrsRemove, this.timestamp, this.localAttributes, this.level, this.msg, this.throwable)
            EventFlusher.enqueue(log)
        } catch (t: Throwable) {
            LogManager.logger.crash("NeloLogRunnable, handleLog error", t)
        }

    }

}
