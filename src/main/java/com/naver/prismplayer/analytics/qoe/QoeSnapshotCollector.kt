/*
 * Collects quality-of-experience figures for content playback by listening to player analytics
 * callbacks and writing them into a mutable QoeSnapshot. onInit creates the snapshot or restores a
 * cached one. onTimelineChanged stamps the player-loading start, and the first PLAYING/PAUSED
 * state or rendered first frame turns that into loading times. State and seek callbacks drive
 * three transition-only setters that count and time buffering and seeks, while progress and size
 * callbacks feed time-weighted averages. Most callbacks return early on ad snippets, and readers
 * get a copy through qoeSnapshot stamped with the current logging time.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.QoeItemCache
import com.naver.prismplayer.analytics.WeightedAverageMeter
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.Clock
import com.naver.prismplayer.utils.ClockSource
import kotlin.math.max

class QoeSnapshotCollector(
    private val clock: Clock = ClockSource(),
    private val debugTag: String = "QoeSnapshot",
    private val debugLevel: Int = when {
        debugTag.isEmpty() -> 0
        QoeAnalytics.TRACE -> 2
        QoeAnalytics.DEBUG -> 4
        else -> 0
    }
) : AnalyticsListener {
    // These flags change only through their setters, which act on real transitions, so a repeated
    // state event never counts or times the same interval twice.
    private var buffering = false
    private var playingContent = false
    private var seeking = false
    private var bufferingStartTime = 0L
    private var seekStartTime = 0L
    // Holds the time until which a BUFFERING state is not counted. Zero means no suppression, and
    // every state change clears it, so at most one BUFFERING event is skipped per quality or track
    // change.
    private var ignoreBufferingUntil = 0L

    // Milliseconds from the snippet's startTimeMs to onInit; onPlayingContent adds it to the
    // player loading time to form totalLoadingTime.
    private var loadingTime = 0L
    // Set only by the first non-ad timeline change while it is zero, and cleared only by onReset.
    private var playerLoadingStartTime = 0L

    // Last snippet seen by onUpdateSnapshot; its isAd flag gates onPlayingContent and tags trace
    // output.
    private var eventSnapshot = EventSnippet()
    // Stays null until onInit finds content media, and every write uses a safe call, so earlier
    // events only move flags and meters.
    private var snapshot: QoeSnapshot? = null

    /**
     * 동영상 해상도 측정 시
     * - 광고는 무시한다.
     */
    private val averageVideoWidth = WeightedAverageMeter(clock)
    private val averageVideoHeight = WeightedAverageMeter(clock)

    /**
     * 뷰포트 사이즈 측정 시,
     * - 광고는 무시한다.
     */
    private val averageViewportWidth = WeightedAverageMeter(clock)
    private val averageViewportHeight = WeightedAverageMeter(clock)

    /**
     * 비트레이트 측정 시,
     * 광고는 무시한다.
     */
    private val averageBandwidth = WeightedAverageMeter(clock)

    // Before onInit this falls back to EMPTY_SNAPSHOT, and either way callers get a new object
    // rather than the one this class keeps mutating.
    val qoeSnapshot: QoeSnapshot
        get() = (snapshot ?: EMPTY_SNAPSHOT).copy(loggingTime = clock.millis())

    private fun debug(message: String) {
        if (debugLevel >= 3) {
            Logger.debug(debugTag, message)
        }
    }

    private fun info(message: String) {
        if (debugLevel >= 4)
            Logger.info(debugTag, message)
    }

    private fun onPlayingContent() {
        // Checks the stored eventSnapshot, not a snippet passed by the caller.
        if (eventSnapshot.isAd) return

        val snapshot = this.snapshot
        // Loading times are written only while one of them is still zero, so a restored snapshot
        // keeps its values. Example: start 1000, now 1800 and loadingTime 300 give
        // playerLoadingTime 800 and totalLoadingTime 1100.
        if (snapshot != null && snapshot.playerLoadingTime == 0L
            || snapshot != null && snapshot.totalLoadingTime == 0L
        ) {
            val playerLoadingTime = max(clock.millis() - playerLoadingStartTime, 0L)
            this.snapshot?.playerLoadingTime = playerLoadingTime
            this.snapshot?.totalLoadingTime = loadingTime + playerLoadingTime

            info("[OK] playerLoadingTime: ${this.snapshot?.playerLoadingTime}")
            info("[OK] totalLoadingTime: ${this.snapshot?.totalLoadingTime}")
        }
    }

    // Start times are zeroed before each setter runs, so the setters' start-time guard fails and
    // an interval still open is dropped rather than added to the durations.
    private fun reset(reason: String) {
        trace("reset: `$reason`")

        setPlayingContent(false)
        seekStartTime = 0
        setSeeking(false)
        bufferingStartTime = 0
        setBuffering(false)
        ignoreBufferingUntil = 0
    }

    // Counts on entering buffering and adds elapsed time on leaving. Example: a start at 5000 and
    // an end at 5600 add 600. A start time of zero skips the addition.
    private fun setBuffering(buffering: Boolean) {
        if (this.buffering == buffering) return
        this.buffering = buffering

        if (buffering) {
            bufferingStartTime = clock.millis()
            snapshot?.let { it.bufferingCount++ }
            debug("[+] bufferingCount: ${this.snapshot?.bufferingCount}")
        } else if (bufferingStartTime > 0
        ) {
            val delta = max(clock.millis() - bufferingStartTime, 0L)
            snapshot?.let { it.bufferingDuration += delta }
            debug("[+] bufferingDuration: ${this.snapshot?.bufferingDuration} (delta=${delta})")
        }
    }

    // Only the false-to-true transition calls onPlayingContent. reset sets the flag false, so the
    // next content start runs it again.
    private fun setPlayingContent(playStarted: Boolean) {
        if (this.playingContent == playStarted) return
        this.playingContent = playStarted

        if (playStarted) {
            onPlayingContent()
        }
    }

    private fun setSeeking(seeking: Boolean) {
        if (this.seeking == seeking) return
        this.seeking = seeking

        if (seeking) {
            seekStartTime = clock.millis()
            snapshot?.let { it.seekCount++ }
            debug("[+] seekCount: ${snapshot?.seekCount}")
        } else if (seekStartTime > 0L
        ) {
            val delta = max(clock.millis() - seekStartTime, 0L)
            snapshot?.let { it.seekDuration += delta }
            debug("[+] seekDuration: ${snapshot?.seekDuration} (delta=${delta})")
        }
    }

    private fun trace(message: String) {
        if (debugLevel >= 2) {
            Logger.verbose(
                debugTag,
                "[${if (eventSnapshot.isAd) "AD" else "CONTENT"}] ${message}"
            )
        }
    }

    // Both dimensions must be non-null. The initial size is taken while either initial field is
    // zero, and the averages are truncated to Int.
    private fun updateVideoSize(eventSnapshot: EventSnippet) {
        val videoWidth = eventSnapshot.videoWidth ?: return
        val videoHeight = eventSnapshot.videoHeight ?: return

        /**
         * set initial video size
         */
        if (snapshot?.initialVideoWidth == 0 || snapshot?.initialVideoHeight == 0) {
            this.snapshot?.initialVideoWidth = videoWidth
            this.snapshot?.initialVideoHeight = videoHeight
            info("[OK] initialVideoSize: ${videoWidth}x${videoHeight}")
        }

        /**
         * set average video size
         */
        averageVideoWidth.addSample(videoWidth.toLong())
        this.snapshot?.averageVideoWidth = averageVideoWidth.average.toInt()

        averageVideoHeight.addSample(videoHeight.toLong())
        this.snapshot?.averageVideoHeight = averageVideoHeight.average.toInt()

        debug("[+] averageVideoSize: ${averageVideoWidth.average}x${averageVideoHeight.average}")
    }

    // Needs both viewport dimensions. It is called from progress and video-size events as well as
    // viewport changes, so the averages keep getting samples over time.
    private fun updateViewport(eventSnapshot: EventSnippet) {
        val viewportWidth = eventSnapshot.viewportWidth ?: return
        val viewportHeight = eventSnapshot.viewportHeight ?: return

        /**
         * set average viewport size
         */
        averageViewportWidth.addSample(viewportWidth.toLong())
        this.snapshot?.averageViewportWidth = averageViewportWidth.average.toInt()

        averageViewportHeight.addSample(viewportHeight.toLong())
        this.snapshot?.averageViewportHeight = averageViewportHeight.average.toInt()

        debug("[+] averageViewport: ${averageViewportWidth.average}x${averageViewportHeight.average}")
    }

    // Unlike the size averages, the bandwidth average is stored as a Long without truncation to
    // Int.
    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitsPerSecond: Long) {
        if (eventSnippet.isAd) return

        trace("onBandwidthEstimate: ${bitsPerSecond} bps")
        averageBandwidth.addSample(bitsPerSecond)
        this.snapshot?.averageBandwidth = averageBandwidth.average
        debug("[+] averageBandwidth: ${averageBandwidth.average}")
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        playerState: PrismPlayer.State,
        error: PrismPlayerException?
    ) {
        // Meters are paused whenever an ad snippet arrives and resumed by the next content state
        // change; this runs before the ad early return so that it takes effect.
        averageVideoWidth.setPaused(eventSnippet.isAd)
        averageVideoHeight.setPaused(eventSnippet.isAd)
        averageViewportWidth.setPaused(eventSnippet.isAd)
        averageViewportHeight.setPaused(eventSnippet.isAd)
        averageBandwidth.setPaused(eventSnippet.isAd)

        if (eventSnippet.isAd) {
            return
        }

        when (playerState) {
            // PLAYING or PAUSED marks content as started, closes any open seek or buffering
            // interval and lifts suppression.
            PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> {
                trace("onPlayerStateChanged: ${playerState}, playStarted=${playingContent}, seeking=${seeking}, buffering=${buffering}")
                setPlayingContent(true)
                setSeeking(false)
                setBuffering(false)
                ignoreBufferingUntil = 0
            }

            PrismPlayer.State.BUFFERING -> {
                trace("onPlayerStateChanged: BUFFERING, playStarted=${playingContent}, seeking=${seeking}")
                // Buffering is counted only outside a seek, after content has started and past the
                // suppression window. Example: a quality change at 10000 sets the window to 10500,
                // so BUFFERING at 10300 is ignored and one at 10600 counts.
                if (!seeking && playingContent && now() > ignoreBufferingUntil) {
                    setBuffering(true)
                }
                ignoreBufferingUntil = 0
            }

            PrismPlayer.State.ERROR -> {
                trace("onPlayerStateChanged: ERROR")
                // Nothing in this class clears the error flag once it is set.
                this.snapshot?.error = true
                debug("[ERROR] error: true")
            }

            else -> Unit
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return
        updateVideoSize(eventSnippet)
        updateViewport(eventSnippet)
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        ignoreBufferingUntil = 0
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, error: PrismPlayerException?) {
        ignoreBufferingUntil = 0
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        trace("ignoreBuffering...")
        // Opens a 500 ms window in which a BUFFERING state caused by the switch is not counted;
        // completion or error closes it early.
        ignoreBufferingUntil = now() + 500
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        trace("onRenderedFirstFrame: playStarted=${playingContent}")
        if (eventSnippet.isAd) return
        setPlayingContent(true)
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, targetPosition: Long) {
        if (eventSnippet.isAd) return
        setSeeking(false)
    }

    override fun onTimelineChanged(
        oldEventSnippet: EventSnippet,
        newEventSnippet: EventSnippet
    ) {
        trace("onTimelineChanged")
        reset("onTimelineChanged")

        // Only the first content timeline stamps the start, so later timeline changes keep the
        // original base until onReset.
        if (newEventSnippet.isAd.not() && playerLoadingStartTime == 0L) {
            playerLoadingStartTime = clock.millis()
        }
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        this.eventSnapshot = eventSnippet

        if (eventSnippet.isAd) {
            return
        }

        // Replaces the snapshot with a copy rather than mutating it, unlike the other updates.
        this.snapshot = this.snapshot?.copy(watchingTime = eventSnippet.watchingTimeMs)
        debug("[+] watchingTime: ${eventSnippet.watchingTimeMs}")
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return
        trace("onVideoSizeChanged: ${eventSnippet.videoWidth}x${eventSnippet.videoHeight}")
        updateVideoSize(eventSnippet)
        updateViewport(eventSnippet)
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        trace("ignoreBuffering...")
        // Track changes open the same 500 ms suppression window as quality changes.
        ignoreBufferingUntil = now() + 500
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return
        trace("onViewportSizeChanged: ${eventSnippet.viewportWidth}x${eventSnippet.viewportHeight}")
        updateViewport(eventSnippet)
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        // Without content media no snapshot is created, and later updates become no-ops.
        val media = eventSnippet.contentMedia ?: return

        this.loadingTime = clock.millis() - eventSnippet.startTimeMs

        trace("onInit")

        // A snapshot cached under the policy tid is reused so its counters keep accumulating;
        // otherwise a fresh one starts from the snippet's start time.
        val qoePolicy = media.mediaApi.qoe?.data as? Policy
        val tid = qoePolicy?.tid
        this.snapshot = if (tid != null) {
            val item = QoeItemCache.get(tid)
            val qoeSnapshot = item?.qoeSnapshot
            qoeSnapshot
        } else null

        if (snapshot == null) {
            snapshot = QoeSnapshot(
                playStartTime = eventSnippet.startTimeMs,
                title = media.mediaMeta.title ?: ""
            )

            info("[OK] playStartTime: ${snapshot!!.playStartTime.toTimeString()}")
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        // Clears flags, loading bases and meters, but keeps the snapshot object and its
        // accumulated values.
        reset("onReset")

        loadingTime = 0
        playerLoadingStartTime = 0

        averageVideoWidth.reset()
        averageVideoHeight.reset()
        averageViewportWidth.reset()
        averageViewportHeight.reset()
        averageBandwidth.reset()
    }

    override fun onSeekStarted(
        eventSnippet: EventSnippet,
        targetPositionMs: Long,
        currentPositionMs: Long
    ) {
        if (eventSnippet.isAd) return
        setSeeking(true)
    }

    companion object {
        /**
         * Used as the fallback for qoeSnapshot until onInit has created a snapshot.
         */
        internal val EMPTY_SNAPSHOT = QoeSnapshot(playStartTime = 0L)
    }

}
