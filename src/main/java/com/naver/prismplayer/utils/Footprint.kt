/*
 * Measures named time spans within a session started by start() and ended by stop(), and returns
 * them with times made relative to the earliest start. beginAt opens a span under its name, and
 * endAt closes it into the finished list. Calls made while the session is not started are ignored.
 * Every public member synchronizes on the instance. Span objects come from a shared pool and go
 * back to it when released.
 */
package com.naver.prismplayer.utils

import java.util.LinkedList

/**
 * 시간을 clocking 밑 trace 위하여 사용
 */
class Footprint(val title: String) {
    companion object {
        @JvmStatic
        @get:JvmName("PLAYBACK_START_TIME")
        val PLAYBACK_START_TIME = Footprint("Playback start time")

        @JvmStatic
        val now: Long
            get() = System.currentTimeMillis()
    }

    private var startTime: Long = 0

    private var lastTime: Long = 0

    private val spans = arrayListOf<Span>()

    private val openSpans = linkedMapOf<String, Span>()

    val isStarted: Boolean
        /**
         * This is only true between start() and stop(), because stopInternal resets startTime to
         * 0.
         */
        @Synchronized get() = startTime > 0

    @Synchronized
    fun snapshot(): List<Span> {
        if (spans.isEmpty()) {
            return emptyList()
        }

        val newSpans = ArrayList<Span>().apply {
            // A span with no start takes its start from the end of the previous such span, and the
            // first one starts at lastTime. For example, with lastTime 1000 and unmatched ends at
            // 1200 and 1500, the spans become 1000–1200 and 1200–1500.
            var lastEnd = lastTime
            for (span in spans) {
                // Working on pooled copies leaves the stored spans unchanged when the times are
                // shifted below.
                val newSpan = Span.obtain(span.name, span.start, span.end)
                if (newSpan.start == 0L) {
                    // 시작시간이 지정되어 있지 않음
                    newSpan.start = lastEnd
                    lastEnd = newSpan.end
                }
                add(newSpan)
            }
        }

        if (newSpans.size > 1) {
            newSpans.sortWith(compareBy { it.start })
        }

        // The list is not empty, because spans was checked above. After the sort the earliest
        // start becomes 0, so starts of 1000 and 1300 become 0 and 300.
        val offset = newSpans[0].start
        for (newSpan in newSpans) {
            newSpan.start -= offset
            newSpan.end -= offset
        }
        return newSpans
    }

    @Synchronized
    @JvmOverloads
    fun beginAt(name: String, startTime: Long = now) {
        record(name, startTime, false)
    }

    @Synchronized
    @JvmOverloads
    fun endAt(name: String, endTime: Long = now) {
        record(name, endTime, true)
    }

    @Synchronized
    fun start() {
        startInternal()
    }

    private fun startInternal() {
        // Restarting first closes the previous session's title span, and then drops every open and
        // finished span.
        if (startTime > 0) {
            stopInternal()
        }
        startTime = now
        lastTime = 0

        // clear previous chains
        if (openSpans.isNotEmpty()) {
            openSpans.values.forEach {
                it.release()
            }
            openSpans.clear()
        }
        if (spans.isNotEmpty()) {
            // The predicate releases each span to the pool and returns true, so the list is left
            // empty.
            spans.removeAll {
                it.release()
                true
            }
        }

        // add title span
        record(title, now, false)
    }

    @Synchronized
    fun stop() {
        stopInternal()
    }

    private fun stopInternal() {
        if (startTime == 0L) {
            return
        }
        record(title, now, true)
        startTime = 0
    }

    private fun record(name: String, time: Long, end: Boolean) {
        if (startTime == 0L) {
            return
        }

        // start() resets lastTime to 0, so the first record of a session stamps it with the
        // current time, not with the time passed in.
        if (lastTime == 0L) {
            lastTime = now
        }

        if (!end) {
            // Beginning again under the same name replaces the open span, so the end is paired
            // with the latest begin.
            openSpans.put(name, Span.obtain(name, time))
        } else {
            val span = openSpans.remove(name)
            if (span != null) {
                span.end = time
                spans.add(span)
            } else {
                // An end with no matching begin is stored with a "*" before its name and a start
                // of 0, and snapshot fills in the start later.
                spans.add(Span.obtain("*$name", 0, time))
            }
        }
    }

    class Span private constructor(var name: String, var start: Long, var end: Long) {
        companion object {
            private const val MAX_POOL_SIZE = 50
            private val pool = LinkedList<Span>()

            @JvmStatic
            @JvmOverloads
            @Synchronized
            fun obtain(name: String, start: Long, end: Long = 0): Span {
                // A span from the pool is reused after all three fields are overwritten.
                return if (pool.isEmpty()) {
                    Span(name, start, end)
                } else pool.poll()!!.apply {
                    this.name = name
                    this.start = start
                    this.end = end
                }
            }

            @Synchronized
            private fun recycle(span: Span) {
                // When the pool already holds 50 spans, a released span is not kept.
                if (pool.size < MAX_POOL_SIZE) {
                    pool.add(span)
                }
            }
        }

        /**
         * The duration counts both ends, so a span with equal start and end has a duration of 1.
         */
        inline val duration: Long
            get() = end - start + 1

        fun release() {
            recycle(this)
        }
    }
}
