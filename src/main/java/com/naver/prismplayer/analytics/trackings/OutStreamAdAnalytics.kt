/*
 * Sends HTTP tracking requests for a media item's tracking entries as playback events arrive.
 * onInit clears earlier state and calls setup, which splits the entries into three groups:
 * per-event lists for one-shot events, percentile entries checked against playback position, and a
 * queue of elapsed-time progress entries checked against watching time. Player callbacks fire
 * requests through sendTracking, which also notifies trackingListener and raises the entry's
 * sendCount. onRelease clears all groups and disposes pending requests.
 */
package com.naver.prismplayer.analytics.trackings

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * initialWatchingTime is added to the reported watching time and removes progress entries at or
 * below it. When it is positive, start and impression events are skipped for out-stream ads.
 */
class OutStreamAdAnalytics(
    private val initialWatchingTime: Long = 0L
) : AnalyticsListener {

    companion object {
        const val TAG = "OutStreamAdAnalytics"

        /**
         * These types are kept out of trackingsByType, so sendEventTracking never sends them;
         * percentile and progress entries get their own groups in setup.
         */
        private val EXCLUDED_EVENT_TYPES = setOf(
                TrackingEventType.PROGRESS,
                TrackingEventType.PERCENTILE,
                TrackingEventType.REPETITION
        )
    }

    private val disposables = CompositeDisposable()

    private val isOutStreamAd: (EventSnippet) -> Boolean = { eventSnippet: EventSnippet ->
        eventSnippet.contentMedia?.mediaMeta?.isOutStreamAd == true
    }

    /**
     * The comparison is strict, so with initialWatchingTime 5000 an entry at offset 5000 is
     * dropped and one at 5001 is kept.
     */
    private val initialWatchingTimeFilter = { it: MediaTracking, initialWatchingTime: Long ->
        it.offsetMs > initialWatchingTime
    }

    private val elapsedTimeFilter: (MediaTracking, Long) -> Boolean = { it, initialWatchingTime ->
        initialWatchingTimeFilter(it, initialWatchingTime) && it.triggerType == TrackingTriggerType.ELAPSED_TIME
    }

    /**
     * These three fields are built by setup and stay null before onInit finds trackings and after
     * clearState.
     */
    private var trackingsByType: Map<TrackingEventType, List<Tracking2>>? = null
    private var percentileTrackings: List<Tracking2>? = null
    private var elapsedTimeQueue: ConcurrentLinkedQueue<Tracking2>? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    var trackingListener: ((Tracking2) -> Unit)? = null

    private fun clearState() {
        percentileTrackings = null
        trackingsByType = null
        elapsedTimeQueue?.clear()
        elapsedTimeQueue = null
        // Clearing the CompositeDisposable also disposes requests still in flight.
        disposables.clear()
    }

    private fun sendRequest(uri: Uri) {
        if (uri == Uri.EMPTY) {
            Logger.warn(TAG, "send : uri is empty")
            return
        }
        val disposable = uri.httpGet(Http.headers(), null, true, logging = TAG)
            .executeAsSingle()
            .subscribeOnIo()
            .subscribe({
                Logger.error(TAG, "Send Log Success")
            }, { throwable ->
                Logger.error(TAG, "Send Log Failed message : ${throwable?.message}", throwable)
            })
        // The request is kept in disposables so that clearState can cancel it.
        disposables += disposable
    }

    private fun sendEventTracking(eventType: TrackingEventType) {
        trackingsByType?.get(eventType)?.let {
            Logger.error(TAG, "sendEventTracking : trackingEventType = $eventType")
            it.forEach {
                sendTracking(it)
            }
        }
    }

    /**
     * Returns null and leaves sendCount unchanged when the entry has no uri. Otherwise it returns
     * the sendCount value from before the postfix increment.
     */
    private fun sendTracking(tracking: Tracking2): Int? =
        tracking.uri?. let {
            sendRequest(it)
            trackingListener?.invoke(tracking)
            tracking.sendCount++
        }

    private fun setup(
        trackings: List<MediaTracking>,
        initialPlayPosition: Long,
        initialWatchingTime: Long = 0L
    ) {
        Logger.error(TAG, "setup : initialPlayPosition = $initialPlayPosition " +
               "initialWatchingTime = $initialWatchingTime")
        // A negative watching time leaves every group null, because clearState has already run, so
        // nothing is tracked.
        if (initialWatchingTime < 0) return
        val dumpedTrackings = trackings.asSequence().filterNot {
            it.event in EXCLUDED_EVENT_TYPES
        }.map {
            it.toTracking()
        }

        trackingsByType = dumpedTrackings.groupBy {
            it.event
        }

        percentileTrackings = trackings.asSequence()
            .filter {
                it.event == TrackingEventType.PERCENTILE
            }.map {
                val tracking = it.toTracking()
                // When starting mid-stream, percentiles before the start are marked as sent. For
                // example, with initialPlayPosition 30000, offset 25000 gets 1 and offset 30000
                // gets 0. At position 0 the sendCount from toTracking is kept.
                if (initialPlayPosition > 0) {
                    tracking.sendCount = if (tracking.offsetMs >= initialPlayPosition) 0 else 1
                }
                tracking
            }.toList()

        // Sorted by offset so that onProgress only has to look at the head of the queue.
        elapsedTimeQueue = ConcurrentLinkedQueue<Tracking2>().apply {
            trackings.asSequence()
                .filter {
                    it.event == TrackingEventType.PROGRESS && elapsedTimeFilter(it, initialWatchingTime)
                }
                .sortedBy { it.offsetMs }
                .forEach {
                    add(it.toTracking())
                }
        }
    }

    override fun onInit(eventSnippet: EventSnippet) {
        val trackings = eventSnippet.contentMedia?.mediaApi?.trackings
        if (trackings?.isNotEmpty() == true) {
            clearState()
            setup(eventSnippet.contentMedia?.mediaApi?.trackings!!, eventSnippet.initialPosition, initialWatchingTime)
        }
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: State,
        error: PrismPlayerException?
    ) {
        when (state) {
            State.ERROR -> {
                sendEventTracking(TrackingEventType.ERROR)
            }
            State.FINISHED -> {
                sendEventTracking(TrackingEventType.COMPLETED)
            }
            else -> {}
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Progress reported during ad playback does not count toward these trackings.
        if (eventSnippet.isAd) {
            return
        }
        percentileTrackings?.forEach {
            if (eventSnippet.currentPositionMs >= it.offsetMs) {
                // The sendCount of 0 makes each percentile fire once, until onSeekFinished re-arms
                // it.
                if (it.sendCount == 0) {
                    Logger.error(TAG, "onProgress : pecentile offset = ${it.offsetMs} currentPosition = ${eventSnippet.currentPositionMs}")
                    sendTracking(it)
                }
            }
        }
        elapsedTimeQueue?.let {
            if (!it.isNullOrEmpty()) {
                // At most one elapsed-time entry is sent per call; if several offsets have passed,
                // the rest fire on later calls. For example, watchingTimeMs 8000 plus
                // initialWatchingTime 2000 gives 10000, which meets offset 10000.
                val tracking = elapsedTimeQueue?.peek()!!
                val watchingTime = eventSnippet.watchingTimeMs + initialWatchingTime
                if (watchingTime >= tracking.offsetMs) {
                    Logger.error(TAG, "onProgress : progress offset = ${tracking.offsetMs} watchingTime = $watchingTime")
                    sendTracking(tracking)
                    elapsedTimeQueue?.poll()
                }
            }
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        clearState()
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return
        // A positive initialWatchingTime skips impression and start only for out-stream ads.
        if (initialWatchingTime > 0 && isOutStreamAd(eventSnippet)) return
        sendEventTracking(TrackingEventType.IMPRESSION)
        sendEventTracking(TrackingEventType.START)
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
        // Seek 후 sendCount를 조절
        percentileTrackings?.forEach {
            // Entries at or after the current position are re-armed and earlier ones are marked
            // sent, so seeking backward lets percentiles fire again. The check uses
            // eventSnippet.currentPositionMs, not positionMs.
            if (it.offsetMs >= eventSnippet.currentPositionMs) {
                it.sendCount = 0
            } else {
                it.sendCount = 1
            }
        }
    }

}
