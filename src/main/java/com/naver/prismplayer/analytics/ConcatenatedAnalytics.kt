/*
 * Re-times the analytics events of one player that plays several concatenated media items back to
 * back, so that each item is reported as if it were a standalone playback. Every incoming callback
 * goes through dispatchEvent, which maps the composition position to an item index with the
 * cumulative timeline and creates a new listener from listenerFactory whenever that index changes.
 * It also rewrites the snippet into item-relative positions and times with toItemSnapshot. On a
 * switch it closes the old item's listener (optionally marking it FINISHED, then onReset) and
 * opens the new one with a synthesized init, LOADED and first-frame sequence. Seek callbacks are
 * filtered by item and paired through the pendingSeeks counter.
 */
package com.naver.prismplayer.analytics

import android.content.Context
import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * Concatenated 미디어를 재생할때 개별 미디어의 재생 이벤트를 원본 미디어 기준으로 재구성한다.
 */
internal class ConcatenatedAnalytics(
    private val context: Context,
    private val media: Media,
    private val listenerFactory: (Context, Media) -> AnalyticsListener
) : AnalyticsListener {

    /**
     * 미디어 리스트
     */
    private val mediaList = media.concatenatedMedia ?: listOf(media)

    /**
     * 현재 재생 정보
     */
    private var currentIndex: Int = -1

    /**
     * 현재 Listener
     */
    private var currentListener: AnalyticsListener? = null

    /**
     * 전체 미디어의 재생 시간
     */
    private val timeline by lazy {
        // Each entry of the result is the composition position where an item ends, so timeline[i]
        // is the end of item i and timeline[i - 1] is its start. For cumulative durations [0,
        // 10000, 25000] the timeline is [10000, 25000]. Without cumulative durations the whole
        // media counts as one item that ends at its duration.
        val timeline = media.cumulativeDurations.toMutableList()
        if (timeline.isEmpty()) {
            listOf(media.durationInMsec)
        } else {
            timeline.removeAt(0) // index 0은 무시
            timeline
        }
    }

    /**
     * Wall-clock start reported as startTimeMs for the current item. It is the incoming snippet's
     * startTimeMs for the first item seen, and System.currentTimeMillis() at each later switch.
     */
    private var segmentStartTime: Long = 0
    /**
     * Item-relative position at which the current item began playing, reported as initialPosition.
     */
    private var segmentStartPosition: Long = 0
    /**
     * Composition realTimeMs at the last item switch, subtracted so that each item's realTimeMs
     * counts from zero.
     */
    private var basePlayTime = 0L
    /**
     * Composition watchingTimeMs at the last item switch, subtracted the same way as basePlayTime.
     */
    private var baseWatchingTime = 0L
    /**
     * Number of three-argument seek starts that were forwarded but not yet matched by a forwarded
     * seek finish. While it is above zero, moving to the next item is not reported as FINISHED.
     */
    private var pendingSeeks: Int = 0
    /**
     * Last item-relative snippet handed to the current listener; onTimelineChanged sends it as the
     * old snippet.
     */
    private var snapshot: EventSnippet =
        EventSnippet()

    /**
     * Incoming snapshot updates are dropped because dispatchEvent pushes its own item-relative
     * snapshot to the current listener before every forwarded event.
     */
    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        // do nothing.
    }

    override fun onInit(eventSnippet: EventSnippet) {
        // Like most overrides below, this only routes through dispatchEvent, which may first
        // switch items and replay lifecycle events to a new listener.
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onInit(snippet)
        }
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        dispatchEvent(eventSnippet, false) { listener, snippet ->
            listener.onInit(snippet, player)
        }
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, exception: PrismPlayerException?) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onPlayerStateChanged(snippet, state, exception)
        }
    }

    override fun onBufferingError(eventSnippet: EventSnippet, trim: Boolean, e: PrismPlayerException?) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onBufferingError(snippet, trim, e)
        }
    }

    /**
     * The composition's old snippet is ignored. The old side is the last item-relative snippet
     * this class produced, and the new side is rebuilt for the item that the new position falls
     * in.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        dispatchEvent(newEventSnippet) { listener, snippet ->
            listener.onTimelineChanged(this.snapshot, snippet)
        }
    }

    /**
     * The single-argument reset is dropped; dispatchEvent calls it itself on the outgoing item's
     * listener when the index changes.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        // do nothing
    }

    override fun onReset(eventSnippet: EventSnippet, init: Boolean) {
        // A reset discards any unmatched seek starts, so a later step to the next item can again
        // count as a natural finish. Passing true keeps a reset that lands on a new item from also
        // receiving the synthetic init sequence.
        pendingSeeks = 0
        dispatchEvent(eventSnippet, true) { listener, snippet ->
            listener.onReset(snippet, init)
        }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onPlaybackSpeedChanged(snippet)
        }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onVolumeChanged(snippet)
        }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onScreenModeChanged(snippet)
        }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onViewModeChanged(snippet)
        }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onViewportSizeChanged(snippet)
        }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onCurrentPageChanged(snippet)
        }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onPlayModeChanged(snippet)
        }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onAudioTrackChanged(snippet)
        }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onVideoTrackChanged(snippet)
        }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onMediaTextChanged(snippet)
        }
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onScaleBiasChanged(snippet)
        }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, duration: Long) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onClippingLoaded(snippet, duration)
        }
    }

    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onPlayerError(snippet, exception)
        }
    }

    override fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, errorCode: Int, delayMs: Long, interceptor: ErrorInterceptor) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onErrorRecovered(snippet, error, errorCode, delayMs, interceptor)
        }
    }

    override fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, errorCode: Int, delayMs: Long, interceptor: ErrorInterceptor) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onInterceptError(snippet, error, errorCode, delayMs, interceptor)
        }
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitsPerSec: Long) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onBandwidthEstimate(snippet, bitsPerSec)
        }
    }

    override fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, combinedEstimate: Long, downThr: Long, upThr: Long) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onBandwidthThresholdChanged(snippet, combinedEstimate, downThr, upThr)
        }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onMultiTrackChanged(snippet)
        }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onVideoSizeChanged(snippet)
        }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onOrientationChanged(snippet)
        }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onDisplayModeChanged(snippet)
        }
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, totalDurationEstimate: Long, ratioEstimate: Float) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onPumpingDetected(snippet, totalDurationEstimate, ratioEstimate)
        }
    }

    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onUndeliveredAnalyticsEvent(snippet, event)
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onRenderedFirstFrame(snippet)
        }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onPowerConnectivityChanged(snippet)
        }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onBatteryChanged(snippet)
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onProgress(snippet)
        }
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onAdEvent(snippet, adEvent)
        }
    }

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onAdError(snippet, adError)
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        // suppressInit is true, so releasing on a different item does not first replay init,
        // LOADED and first frame to the new listener.
        dispatchEvent(eventSnippet, true) { listener, snippet ->
            listener.onRelease(snippet)
        }
    }

    override fun onLoudnessMeasured(eventSnippet: EventSnippet, integratedLoudness: Float, loudnessRange: Float, truePeakLevel: Float) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onLoudnessMeasured(snippet, integratedLoudness, loudnessRange, truePeakLevel)
        }
    }

    override fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onNormalizerConfigured(snippet, mode, targetLoudness)
        }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onLiveStatusChanged(snippet)
        }
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onLiveMetadataChanged(snippet, metadata)
        }
    }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, liveTime: Long, updatedTime: Long) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onLiveTimeUpdated(snippet, liveTime, updatedTime)
        }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, playerPosition: Long) {
        // 다른 미디어의 시크이면 무시
        val index = indexOfPosition(eventSnippet)
        // The item of the snippet's current position is compared with the item of playerPosition,
        // and the seek is not forwarded if they differ. This single-position variant never changes
        // pendingSeeks.
        val itemIndex = findItemIndex(playerPosition)
        if (index != itemIndex) {
            return
        }

        // Rebases the position onto the item. With timeline [10000, 25000] and playerPosition
        // 14000, index 1 gives a start of 10000, so the listener sees 4000.
        val startPosition = if (index == 0) 0L else timeline.getOrNull(index - 1) ?: 0L
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onSeekStarted(snippet, playerPosition - startPosition)
        }
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, playerPosition: Long) {
        // 시크 관련 이벤드가 시작할때 해당 미디어가 아니여서 무시한 경우
        if (pendingSeeks <= 0) {
            return
        }

        // Each forwarded finish consumes one counted start. Finishes with no counted start are
        // dropped, including those after single-position starts or after a reset.
        pendingSeeks--

        val index = indexOfPosition(eventSnippet)
        // The finish uses only the item of the snippet's current position, so playerPosition is
        // rebased on that item's start.
        val startPosition = if (index == 0) 0L else timeline.getOrNull(index - 1) ?: 0L
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onSeekFinished(snippet, playerPosition - startPosition)
        }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, playerPosition: Long, destPlayerPosition: Long) {
        // 다른 미디어의 시크이면 무시
        val index = indexOfPosition(eventSnippet)
        // Both positions are rebased on the start of the item the seek begins in. With timeline
        // [10000, 25000], a seek from 14000 to 22000 is reported as 4000 to 12000.
        val itemIndex = findItemIndex(playerPosition)
        if (index != itemIndex) {
            return
        }

        // Composition position where the seek's item starts: 0 for the first item, or when
        // timeline has no entry before index.
        val startPosition = if (index == 0) {
            0
        } else {
            timeline.getOrNull(index - 1) ?: 0
        }

        // Counted only after the item check passes, so onSeekFinished forwards as many finishes as
        // the starts it let through.
        pendingSeeks++
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onSeekStarted(snippet, playerPosition - startPosition, destPlayerPosition - startPosition)
        }
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, initialBuffering: Boolean) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onBufferingStarted(snippet, initialBuffering)
        }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, initialBuffering: Boolean) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onBufferingCompleted(snippet, initialBuffering)
        }
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onDataLoadStarted(snippet, uri)
        }
    }

    override fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, fromCache: Boolean, loadDurationMs: Long, bytesLoaded: Long, elapsedMs: Long) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onDataLoadCompleted(snippet, uri, fromCache, loadDurationMs, bytesLoaded, elapsedMs)
        }
    }

    override fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, initializedTimestampMs: Long) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onDecoderInitialized(snippet, trackType, decoderName, initializedTimestampMs)
        }
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onDroppedVideoFrames(snippet, droppedFrames, elapsedMs)
        }
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onBackground(snippet)
        }
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onForeground(snippet)
        }
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onUserInteraction(snippet, action)
        }
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onManifestChanged(snippet, uri, manifest)
        }
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onDecoderInputFormatChanged(snippet, track)
        }
    }

    override fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, startTimeMs: Long, endTimeMs: Long) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onDownstreamChanged(snippet, track, startTimeMs, endTimeMs)
        }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onQualityChangeStarted(snippet)
        }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onQualityChangeCompleted(snippet)
        }
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onQualityChangeError(snippet, exception)
        }
    }

    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        dispatchEvent(eventSnippet) { listener, snippet ->
            listener.onLoadError(snippet, exception)
        }
    }

    /**
     * dispatch 이벤트를 받아서 item에 따라서 적절한 리스너로 이벤트를 전달한다.
     */
    private fun dispatchEvent(eventSnippet: EventSnippet,
                              suppressInit: Boolean = false,
                              block: (AnalyticsListener, EventSnippet) -> Unit) {
        // Positions past the last timeline entry give -1, and the event is dropped without
        // changing any state.
        val index = indexOfPosition(eventSnippet)
        if (index < 0) {
            return
        }

        val fireInit: Boolean
        if (index != currentIndex) {
            val prevIndex = currentIndex
            currentIndex = index
            // The synthetic init sequence is sent only when switching away from an item already
            // seen. It is never sent for the first item, and never for events passing
            // suppressInit, such as the two-argument reset and release.
            fireInit = prevIndex != -1 && !suppressInit
            // startTime is used only in the debug log below.
            val startTime = if (currentIndex == 0) {
                0
            } else {
                timeline[currentIndex - 1]
            }

            currentListener?.let { listener ->
                if (prevIndex >= 0) {
                    // Built with prevIndex before the bases below are reset, so the closing
                    // snippet still carries the outgoing item's start time, initial position and
                    // relative times, with its position clamped into that item.
                    var newSnippet = toItemSnapshot(eventSnippet, prevIndex)
                    // 종료 미디어
                    if (pendingSeeks == 0 && prevIndex == index - 1) {
                        // Only a step to the immediately following item with no seek in flight
                        // counts as the item playing to its end. A jump over items, or a switch
                        // during a seek, just closes the listener with onReset.
                        newSnippet = newSnippet.copy(playerState = PrismPlayer.State.FINISHED)
                        listener.onPlayerStateChanged(newSnippet, PrismPlayer.State.FINISHED, null)
                    }
                    listener.onReset(newSnippet)
                }
            }

            // The snippet's own initialPosition is kept for the first item seen and whenever item
            // 0 is entered. Otherwise the position inside the new item becomes the start:
            // composition position 10500 entering item 1 of [10000, 25000] gives 500.
            segmentStartPosition = if (prevIndex < 0 || currentIndex == 0) {
                eventSnippet.initialPosition
            } else {
                eventSnippet.currentPositionMs - timeline[currentIndex - 1]
            }
            segmentStartTime = if (prevIndex < 0) {
                eventSnippet.startTimeMs
            } else {
                System.currentTimeMillis()
            }

            Logger.debug(TAG, "index=#$currentIndex (previous=$prevIndex) $startTime~${timeline[currentIndex]}/${mediaList[currentIndex].durationInMsec}, ${mediaList[currentIndex].mediaMeta.title}")
            // Each item gets its own listener instance, and the previous one is no longer
            // referenced after its reset.
            currentListener = listenerFactory(context, mediaList[currentIndex])
            // Recording the composition's times here makes the new item's realTimeMs and
            // watchingTimeMs count from zero at the switch.
            basePlayTime = eventSnippet.realTimeMs
            baseWatchingTime = eventSnippet.watchingTimeMs
        } else {
            fireInit = false
        }


        // Computed after any switch, so it uses the new index and the new bases.
        val newSnippet = toItemSnapshot(eventSnippet)
        currentListener?.let {
            // The listener's snapshot is refreshed before both the synthesized events and the real
            // event, so all of them see the same item-relative state.
            it.onUpdateSnapshot(newSnippet)

            if (fireInit) {
                // Replays the start of a playback for the new listener before the real event runs.
                // The order is init in LOADING, then LOADED, then the actual state if it differs,
                // then a first frame.
                it.onInit(newSnippet.copy(playerState = PrismPlayer.State.LOADING))
                it.onPlayerStateChanged(newSnippet.copy(
                    playerState = PrismPlayer.State.LOADED
                ), PrismPlayer.State.LOADED, null)

                if (newSnippet.playerState != PrismPlayer.State.LOADED) {
                    it.onPlayerStateChanged(newSnippet, newSnippet.playerState, null)
                }

                it.onRenderedFirstFrame(newSnippet)
            }

            block(it, newSnippet)
        }
        // Stored only after the block runs, so the onTimelineChanged lambda still reads the
        // previous snippet.
        snapshot = newSnippet
    }

    private fun indexOfPosition(eventSnippet: EventSnippet): Int {
        return findItemIndex(eventSnippet.currentPositionMs)
    }

    /**
     * Returns the first item whose end is at or after the position, so a boundary belongs to the
     * earlier item. With [10000, 25000], position 10000 maps to 0, 10001 maps to 1, and 25001 maps
     * to -1.
     */
    private fun findItemIndex(playerPosition: Long): Int {
        timeline.forEachIndexed { index, duration ->
            if (playerPosition <= duration) {
                return index
            }
        }
        return -1
    }

    /**
     * Composition 플레이어의 스냅샷을 개별 미디어의 플레이어 스냅샷 정보로 변경한다.
     */
    private fun toItemSnapshot(snippet: EventSnippet, index: Int = currentIndex): EventSnippet {
        // 미디어의 시작 위치
        val startPosition = if (index == 0) {
            0
        } else {
            // 이전 미디어가 종료되는 시간을 시작 위치로 함
            timeline[index - 1]
        }

        // mediaList and timeline are indexed together. The item's own durationInMsec, not the gap
        // between timeline entries, caps the rebased positions.
        val item = mediaList[index]
        val durationMs = item.durationInMsec

        /**
         * 현재 재생 위치와 버퍼 위치에 미디어 시작 위치가 빠져서 보여짐
         *
         * || index == 0 | index == 1 | index == 2 |
         * |\_____________________________________|
         * 0            10           20           30 (composition player position)
         * 0            10           10           10 (item player position)
         */
        val itemPlayerPosition: Long = (
                (snippet.currentPositionMs - startPosition)
                        .coerceAtLeast(0)
                        .coerceAtMost(durationMs))

        // The same clamp is applied to the buffered position. With item 1 starting at 10000 and
        // lasting 15000, a buffered 30000 becomes 15000 and a buffered 8000 becomes 0.
        val itemBufferedPosition: Long = (
                (snippet.bufferedPositionMs - startPosition)
                        .coerceAtLeast(0)
                        .coerceAtMost(durationMs))

        // Fields not listed here are copied unchanged from the composition snippet, while
        // contentMedia is replaced by the item.
        return snippet.copy(
            // base time
            startTimeMs = segmentStartTime,
            initialPosition = segmentStartPosition,

            // relevant time
            realTimeMs = snippet.realTimeMs - basePlayTime,
            watchingTimeMs = snippet.watchingTimeMs - baseWatchingTime,

            currentPositionMs = itemPlayerPosition,
            bufferedPositionMs = itemBufferedPosition,

            durationMs = durationMs,
            contentMedia = item
        )
    }

    companion object {
        /**
         * Tag used for this class's Logger.debug output.
         */
        const val TAG = "ConcatenatedAnalytics"

        /**
         * 스냅샷의 주요 재생 정보를 로그용 문자열로 만든다.
         */
        fun describe(snapshot: EventSnippet): String {
            // Builds a one-line summary of the snippet's state, positions and times for debug
            // logs.
            return "state=${snapshot.playerState}, initialPosition:${snapshot.initialPosition}, startTimeMs=${snapshot.startTimeMs}, watchingTimeMs=${snapshot.watchingTimeMs}, durationMs=${snapshot.durationMs}, currentPositionMs=${snapshot.currentPositionMs} "
        }
    }
}
