/*
 * Watches player state while a low-latency stream plays and reports unstable playback when
 * buffering happens too often or lasts too long within a sliding time window. State callbacks
 * record buffering periods as spans. Each state change and a 500 ms main-thread timer re-check
 * those spans. Monitoring runs only while the thresholds enable detection and the stream is low
 * latency; leaving that condition clears the spans and the timer. After a report, windowMs is
 * zeroed, which turns detection off.
 */
package com.naver.prismplayer.test

import android.os.SystemClock
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.addDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class UnstableLowLatencyPlaybackDetector(
    private var windowMs: Long = 0,
    private var countThreshold: Int = 0,
    private var durationThreshold: Long = 0,
    private val onUnstablePlaybackDetected: (bufferingCount: Int, bufferingDuration: Long) -> Unit
) : AnalyticsListener {

    private var monitoring = false
    private var lowLatencyMode: Boolean = false

    private val bufferingSpans = LinkedList<BufferingSpan>()
    private val disposables = CompositeDisposable()

    /**
     * A span whose end is 0 is still open, so its duration is meaningless; the checks use now
     * minus start for it instead.
     */
    class BufferingSpan(val start: Long, var end: Long = 0) {
        val duration: Long
            get() = end - start

        override fun toString(): String {
            if (end == 0L) {
                return "Buffering($start~NOW)"
            }

            return "Buffering($start~$end, $duration)"
        }
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        e: PrismPlayerException?
    ) {
        // The low-latency flag is refreshed before updateMonitoring, so a stream switch can start
        // or stop monitoring on the same event.
        lowLatencyMode = eventSnippet.currentStream?.isLowLatency ?: false
        updateMonitoring()

        if (monitoring) {
            if (state == PrismPlayer.State.BUFFERING) {
                // Each BUFFERING state opens a new span. Any other state closes the latest span
                // only if it is still open, so repeated non-buffering states never move an end
                // already set.
                bufferingSpans.add(BufferingSpan(SystemClock.elapsedRealtime()))
            } else {
                bufferingSpans.lastOrNull()
                    ?.takeIf { it.end == 0L }
                    ?.let { it.end = SystemClock.elapsedRealtime() }
            }

            checkWarnOrNot()
        }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        super.onVideoTrackChanged(eventSnippet)
        lowLatencyMode = eventSnippet.currentStream?.isLowLatency ?: false
        updateMonitoring()
    }

    override fun onInit(eventSnippet: EventSnippet) {
        val media = eventSnippet.contentMedia ?: return

        // AbTest values replace the window and thresholds only when the current ones leave
        // detection disabled.
        if (!isEnabled) {
            val candidate =
                AbTest.findLowLatencyCandidate(PrismPlayer.requireInstance().serviceId, media.mediaMeta.serviceName)
            if (candidate != null) {
                windowMs = candidate.warnInterval
                countThreshold = candidate.bufferingCount
                durationThreshold = candidate.bufferingDuration
            }
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        lowLatencyMode = false
        updateMonitoring()
        // This clears the timer subscription even if monitoring was already off.
        disposables.clear()
    }

    private fun checkWarnOrNot() {
        if (!monitoring) {
            return
        }

        val now = SystemClock.elapsedRealtime()

        // remove old buffering
        bufferingSpans.removeAll { it.end > 0L && now - it.end > windowMs }

        // The count covers spans that started less than windowMs ago, including open ones. With a
        // window of 10000 and a threshold of 3, spans started 2 s, 5 s and 12 s ago give a count
        // of 2, so nothing is reported.
        if (countThreshold > 0) {
            // invoke callback if buffering count reaches threshold
            var count = 0
            for (buffering in bufferingSpans
                .filter { now - it.start < windowMs }) {
                if (++count < 0) {
                    throw ArithmeticException("Count overflow has happened.")
                }
            }

            if (count >= countThreshold) {
                reportUnstable(bufferingCount = count)
                return
            }
        }

        if (durationThreshold > 0) {
            // invoke callback if buffering duration reaches threshold
            var duration = 0L
            // All retained spans are summed. A closed span that started before the window still
            // counts in full, and an open span counts up to now.
            for (buffering in bufferingSpans) {
                duration += if (buffering.end == 0L) {
                    now - buffering.start
                } else {
                    buffering.duration
                }
            }

            if (duration >= durationThreshold) {
                reportUnstable(bufferingDuration = duration)
                return
            }
        }
    }

    private fun updateMonitoring() {
        // The early return on no change keeps a second interval subscription from stacking up.
        val monitoring = isEnabled && lowLatencyMode
        if (monitoring == this.monitoring) {
            return
        }

        this.monitoring = monitoring
        if (monitoring) {
            disposables.addDisposable(
                Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        checkWarnOrNot()
                    }
            )
        } else {
            bufferingSpans.clear()
            disposables.clear()
        }
    }

    private fun reportUnstable(bufferingCount: Int = 0, bufferingDuration: Long = 0) {
        onUnstablePlaybackDetected(bufferingCount, bufferingDuration)
        // Zeroing windowMs makes isEnabled false, so updateMonitoring stops the timer and clears
        // the spans. Only one of count or duration is reported; the other argument stays 0.
        windowMs = 0
        updateMonitoring()
    }

    /**
     * Detection needs a positive window and at least one positive threshold.
     */
    private val isEnabled
        get() = windowMs > 0 && (countThreshold > 0 || durationThreshold > 0)

}
