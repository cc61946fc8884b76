/*
 * Fires tracking URLs from media metadata as content playback advances, and ignores progress
 * during ads. onInit builds two sets from the media's trackings: one-shot PROGRESS entries in a
 * queue ordered by offset, and REPETITION entries that fire every offsetMs. onProgress compares
 * the snippet's watching time with both sets and issues HTTP GETs on the IO scheduler, collecting
 * the subscriptions in a shared CompositeDisposable. Loading, finishing, error and release all
 * call clear, which drops both sets and disposes pending requests, so nothing fires again until
 * the next onInit.
 */
package com.naver.prismplayer.analytics.trackings

import android.net.Uri
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class TrackingAnalytics : AnalyticsListener {

    companion object {
        const val TAG = "TrackingAnalytics"

        private fun logSuccess(httpResponse: HttpResponse) {
            Logger.error(TAG, "Send Log Success")
        }

        private fun logFailure(error: Throwable?) {
            Logger.warn(TAG, "Send Log Failed message : ${error?.message}", error)
        }
    }

    /**
     * Null until setup runs and again after clear; onProgress treats null like empty.
     */
    private var progressQueue: ConcurrentLinkedQueue<Tracking2>? = null
    private var repetitionTrackings: MutableList<Tracking2>? = null

    private val disposables = CompositeDisposable()

    /**
     * Keeps REPETITION entries sorted by offset. When playback resumes mid-content, it pre-sets
     * sendCount to the number of intervals already elapsed: offsetMs 10000 and initialWatchingTime
     * 35000 give sendCount 3, so the next send waits until 40000.
     */
    private fun adjustRepetitionTrackingList(
        initialWatchingTime: Long,
        mediaTrackings: Sequence<MediaTracking>
    ): MutableList<Tracking2> {
        return mediaTrackings
            .filter { it.event == TrackingEventType.REPETITION }
            .sortedBy { it.offsetMs }
            .map { it.toTracking() }
            .toCollection(CopyOnWriteArrayList<Tracking2>()).also { list: CopyOnWriteArrayList<Tracking2> ->
                // Count repetitions already passed before the initial watching time as sent
                if (initialWatchingTime > 0) {
                    list.forEach { tracking ->
                        if ((tracking.sendCount + 1) * tracking.offsetMs < initialWatchingTime) {
                            tracking.sendCount = (initialWatchingTime / tracking.offsetMs).toInt()
                        }
                    }
                }
            }
    }

    private fun sendTracking(trackingOffset: Tracking2) {
        // sendCount rises whenever a uri is present, even if sendRequest skips an empty one; a
        // null uri leaves it unchanged.
        trackingOffset.uri?.also {
            sendRequest(it)
            trackingOffset.sendCount++
        }
    }

    private fun clear() {
        progressQueue?.clear()
        progressQueue = null
        repetitionTrackings?.clear()
        repetitionTrackings = null

        // Unlike dispose, clear disposes pending requests but leaves the container usable for
        // later ones.
        disposables.clear()
    }

    private fun sendRequest(uri: Uri) {
        if (uri == Uri.EMPTY) {
            Logger.warn(TAG, "send : uri is empty")
            return
        }
        disposables += uri.httpGet(Http.headers(), allowCrossProtocolRedirects = true, logging = TAG).executeAsSingle().subscribeOnIo().subscribe({
            logSuccess(it)
        }, {
            logFailure(it)
        })
    }

    private fun setup(mediaTrackings: List<MediaTracking>, initialWatchingTime: Long = 0) {
        Logger.error(TAG, "setup : initialWatchingTime = $initialWatchingTime")
        // A negative start leaves both sets null, so onProgress sends nothing.
        if (initialWatchingTime < 0) return
        val mediaSequence = mediaTrackings.asSequence()
        progressQueue = mediaSequence.run {
            // Progress offsets before the start time are dropped rather than sent late.
            filter { it.event == TrackingEventType.PROGRESS && it.offsetMs >= initialWatchingTime }
                .sortedBy { it.offsetMs }
                .map { it.toTracking() }.toCollection(ConcurrentLinkedQueue())
        }

        repetitionTrackings = adjustRepetitionTrackingList(initialWatchingTime, mediaSequence)
    }

    override fun onInit(eventSnippet: EventSnippet) {
        // Without a non-empty tracking list, the previous state is kept rather than cleared.
        if (eventSnippet.contentMedia?.mediaApi?.trackings != null &&
            eventSnippet.contentMedia?.mediaApi?.trackings?.isEmpty() != true
        ) {
            clear()
            setup(eventSnippet.contentMedia?.mediaApi?.trackings!!)
        }
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, exception: PrismPlayerException?) {
        when (state) {
            PrismPlayer.State.LOADING,
            PrismPlayer.State.FINISHED,
            PrismPlayer.State.ERROR -> {
                clear()
            }
            else -> {
            }
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return

        val playerWatchingTime = eventSnippet.watchingTimeMs

        // At most one progress entry is sent per callback, so several passed offsets drain one per
        // tick; the head is polled even when its uri is null.
        if (progressQueue?.isNullOrEmpty() == false && playerWatchingTime >= progressQueue!!.peek()!!.offsetMs) {
            Logger.error(TAG, "onProgress : elapsed progress offset = ${progressQueue?.peek()!!.offsetMs} watchingTime = $playerWatchingTime")
            sendTracking(progressQueue!!.peek())
            progressQueue?.poll()
        }

        if (!repetitionTrackings.isNullOrEmpty()) {
            repetitionTrackings!!.forEach {
                // Each repetition entry fires at most once per call: with offsetMs 10000 and
                // sendCount 2 it fires at 30000 and then needs 40000.
                if (playerWatchingTime >= it.offsetMs * (it.sendCount + 1)) {
                    Logger.error(TAG, "onProgress : elapsed repetition offset = ${it.offsetMs}  watchingTime = $playerWatchingTime")
                    sendTracking(it)
                }
            }
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        clear()
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd.not()) {
        }
    }
}
