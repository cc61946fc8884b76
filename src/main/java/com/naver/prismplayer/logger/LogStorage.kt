/*
 * Keeps an in-memory rolling buffer of recent formatted log lines that dump returns joined,
 * optionally compressed. print stamps the time on the caller's thread, then queues the append on a
 * lazily started background thread. Appends and dump share one lock, so a dump never sees only
 * part of a message's lines.
 */
package com.naver.prismplayer.logger

import com.naver.prismplayer.utils.compressToBase64
import android.os.Handler
import android.os.HandlerThread

import java.util.Calendar
import java.util.LinkedList

/**
 * 버퍼에 최근 로그를 보관해 두고 조회할 수 있도록 만들기 위한 것.
 */
internal object LogStorage : Logger.Printer {
    private const val maxEntries = 1500
    private const val minLevel = 2

    private val thread = lazy {
        HandlerThread("LogStorage.Thread").also { it.start() }
    }

    private val handler = lazy {
        Handler(thread.value.looper)
    }

    private val lock = Any()
    private val entries = LinkedList<String>()

    private fun addEntry(entry: String) {
        entries.add(entry)
        // Trimming runs while size is at least maxEntries, so after the 1500th add one entry is
        // dropped and the buffer holds at most 1499.
        while (entries.size >= maxEntries) {
            entries.removeFirst()
        }
    }

    private fun currentTimestamp(): String {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND]
        val millisecond = calendar[Calendar.MILLISECOND]
        return String.format("%02d:%02d:%02d.%03d", hour, minute, second, millisecond)
    }

    /**
     * 최근 로그를 최대 count개까지 줄바꿈으로 이어 반환함.
     */
    fun dump(count: Int = maxEntries, compress: Boolean = false): String {
        val str = synchronized(lock) {
            // A count of maxEntries or more returns every entry; a negative count makes takeLast
            // throw.
            val entries = if (count < maxEntries) entries.takeLast(count) else entries
            entries.joinToString(separator = "\n")
        }
        return if (compress) str.compressToBase64() else str
    }

    private fun post2(block: () -> Unit) {
        // runCatching keeps a failing append from ending the storage thread.
        handler.value.post { runCatching { block() } }
    }

    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        // Levels below 2 and blank messages are dropped before anything is queued.
        if (level >= minLevel && message.isNotBlank()) {
            val timestamp = currentTimestamp()
            post2 {
                synchronized(lock) {
                    // Each line of a multi-line message becomes its own entry with the same
                    // prefix, and a throwable is stored only as its toString.
                    for (str in message.lines()) {
                        "$timestamp | ${level.levelLetter()} | $tag | $str".let { addEntry(it) }
                    }
                    if (e != null) {
                        addEntry("$e")
                    }
                }
            }
        }
    }
}
