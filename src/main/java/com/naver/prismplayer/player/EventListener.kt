/*
 * Defines the player's event callbacks and a dispatcher that fans each callback out to every
 * registered listener. Dispatcher is both a listener set and a listener, so the player calls it
 * like one listener and each override wraps its call in dispatch. A delivery runs synchronously
 * over all listeners. An event raised while another delivery is still running is queued instead
 * and replayed in order by flush, which is posted to the main looper. currentEvent,
 * lastDispatchTime and pendingEvents carry this state between dispatch and flush.
 */
package com.naver.prismplayer.player

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Every callback has an empty default body, so implementers override only the events they need and
 * ignore the rest.
 */
interface EventListener {

    /**
     * 예외가 발생하였을 때 전달됩니다.
     */
    fun onError(e: PrismPlayerException) {}

    /**
     * 콘텐츠가 참조되었을 때 전달됩니다.
     */
    fun onLoaded() {}

    /**
     * 재생상태가 변경되었을 때 전달됩니다.
     */
    fun onStateChanged(state: PrismPlayer.State) {}

    /**
     * 타임라인에 변경이 있을 경우 전달됩니다.
     */
    fun onTimelineChanged(isTimelineRefresh: Boolean) {}

    /**
     * 첫 프레임이 랜더링된 경우 전달됩니다.
     */
    fun onRenderedFirstFrame() {}

    /**
     * 재생이 시작되는 경우 전달됩니다.
     */
    fun onPlayStarted() {}

    /**
     * 재생속도가 변경되었을 경우 전달됩니다.
     */
    fun onPlaybackSpeedChanged(speed: Int) {}

    /**
     * 위치가 변경된 경우 전달됩니다.
     */
    fun onProgress(position: Long, bufferedPosition: Long, duration: Long) {}

    /**
     * Video 의 WxH가 변경된 경우 전달됩니다.
     */
    fun onVideoSizeChanged(width: Int, height: Int, rotationDegrees: Int, pixelRatio: Float) {}

    /**
     * seek 가 요청되었을 경우 전달됩니다.
     */
    @Deprecated(
        "Deprecated since 2.26.x",
        ReplaceWith("fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean)")
    )
    /**
     * Dispatcher forwards this overload on its own, so a listener that overrides only this form is
     * called only when the player invokes it; the three-argument form never falls back to it.
     */
    fun onSeekStarted(position: Long, isSeekByUser: Boolean) {}

    /**
     * seek 가 시작되었을 경우 전달됩니다.
     */
    fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {}

    /**
     * seek 처리가 완료되었을 경우 전달됩니다.
     */
    fun onSeekFinished(position: Long, isSeekByUser: Boolean) {}

    /**
     * 광고 이벤트를 전달합니다.
     */
    fun onAdEvent(event: AdEvent) {}

    /**
     * 라이브 상태가 변경된 경우 전달됩니다.
     */
    fun onLiveStatusChanged(status: LiveStatus, previous: LiveStatus?) {}

    /**
     * 라이브 메타데이터가 변경된 경우 전달됩니다.
     */
    fun onLiveMetadataChanged(metadata: Any) {}

    /**
     * 라이브 딜레이가 변경된 경우 전달됩니다.
     */
    fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String = "") {}

    /**
     * 오디오 포커스가 변경된 경우에 전달됩니다.
     */
    fun onAudioFocusChange(focusChange: Int) {}

    /**
     * Video 트랙 정보가 변경되었을 때 전달됩니다.
     */
    fun onVideoTrackChanged(videoTrack: VideoQuality2) {}

    /**
     * Video 트랙 정보가 변경되었을 때 전달됩니다.
     *
     * @deprecated use [onVideoTrackChanged]
     */
    @Deprecated("use [onVideoTrackChanged]")
    fun onVideoQualityChanged(videoQuality: VideoQuality) {}

    /**
     * Video audio 정보가 변경되었을 때 전달됩니다.
     */
    fun onAudioTrackChanged(audioTrack: AudioTrack2) {}

    /**
     * Multi Track 정보가 변경되었을 때 전달됩니다.
     */
    fun onMultiTrackChanged(multiTrack: MultiTrack) {}

    /**
     * Media Text 정보가 변경되었을 때 전달됩니다.
     */
    fun onMediaTextChanged(mediaText: MediaText?) {}

    /**
     * Media Text 정보가 전달되었을 때 전달됩니다.
     */
    fun onCueText(text: String) {}

    /**
     * 메타데이터가 전달된 경우 전달됩니다.
     */
    fun onMetadataChanged(metadata: List<MetaFrame>) {}

    /**
     * 단순 치수 정보가 변경된 경우 전달됩니다.
     */
    fun onDimensionChanged(dimension: MediaDimension) {}

    /**
     * 미디어 재생 파라미터가 변경되었을 때 호출됩니다.
     * 변경된 파라미터와 변경 전의 파라미터를 전달합니다.
     */
    fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {}

    /**
     * 오디오 세션 Id를 전달합니다.
     */
    fun onAudioSessionId(sessionId: Int) {}

    /**
     * 플레이어 내부 이벤트를 전달합니다.
     */
    fun onPrivateEvent(action: String, payload: Any?) {}

    /**
     * The decoder of a track changed; [decoder] is its name.
     */
    fun onDecoderChanged(decoder: String) {}

    /**
     * The position jumped without a seek, for example at a period or ad boundary.
     */
    fun onPositionDiscontinuity(position: Long) {}

    /**
     * The bandwidth meter has a new estimate, in bits per second.
     */
    fun onBandwidthEstimated(bitrate: Long) {}

    /**
     * Listeners live in a CopyOnWriteArraySet, so adding the same listener twice keeps one entry.
     * trace only gates the per-event logs; the slow-delivery warning in dispatch is logged either
     * way.
     */
    class Dispatcher @JvmOverloads constructor(private val trace: Boolean = true) : CopyOnWriteArraySet<EventListener>(), EventListener {

        companion object {
            private const val TAG = "EventListener"
        }

        /**
         * Bound to the main looper, so a queued flush always runs on the main thread, whichever
         * thread first raised the event.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())
        /**
         * FIFO queue of events that arrived while a delivery was in progress; each entry keeps the
         * event name for logging and the block to run against each listener.
         */
        private val pendingEvents: LinkedList<Pair<String, (EventListener) -> Unit>> = LinkedList()

        /**
         * Holds the name of the event being delivered, or empty while idle; dispatch uses a
         * non-empty value to tell that a delivery is still running.
         */
        private var currentEvent = ""
        /**
         * Start time in milliseconds of the current delivery, reset to 0 when it ends; read only
         * to judge how long that delivery has been running.
         */
        private var lastDispatchTime = 0L

        /**
         * Runs block against each listener unless another delivery is in progress, in which case
         * the event is deferred. For example, if a listener raises onStateChanged from inside its
         * onLoaded callback, onLoaded first reaches every listener, then onStateChanged is
         * replayed from the posted flush.
         */
        fun dispatch(name: String, delayed: Boolean = false, block: (EventListener) -> Unit) {
            if (currentEvent.isNotEmpty()) {
                if (trace) Logger.error(TAG, "Event delivery is being interrupted. `$name` by $currentEvent")

                // Example: a delivery that began at 5000 ms, interrupted at 6200 ms, gives 1200 >
                // 1000, so the warning is logged.
                if (System.currentTimeMillis() - lastDispatchTime > 1000L) {
                    Logger.warn(TAG, "Application might not respond... can't send event `$name`")
                }

                // Deferring keeps one event's callbacks from being interleaved with another's, and
                // the queue keeps the events in arrival order.
                pendingEvents.add(name to block)
                return
            }

            // delayed only changes this log text; delivery is the same.
            if (trace) Logger.error(TAG, "Dispatch ${if (delayed) "delayed " else ""} event: $name")
            currentEvent = name
            lastDispatchTime = System.currentTimeMillis()
            // Iteration runs over a snapshot of the set, so listeners added or removed inside a
            // callback do not change this round.
            forEach { listener ->
                block.invoke(listener)
            }
            // Cleared before the flush is posted, so the replayed events pass the idle check
            // instead of being queued again.
            currentEvent = ""
            lastDispatchTime = 0L

            if (pendingEvents.isNotEmpty()) {
                // Posted rather than called directly, so the deferred events run after the current
                // call stack has fully unwound.
                handler.post(this::flush)
            }
        }

        /**
         * Replays queued events in order through dispatch. Events that a replayed callback raises
         * are appended to the same queue and drained by this loop. The extra flush that such a
         * dispatch posts then finds the queue empty.
         */
        fun flush() {
            if (trace && pendingEvents.isNotEmpty()) Logger.error(TAG, "flush... (size=${pendingEvents.size})")
            while (pendingEvents.isNotEmpty()) {
                pendingEvents.poll().also {
                    // Passing true marks the event as replayed in the trace log.
                    dispatch("${it.first}", true, it.second)
                }
            }
        }

        /**
         * Each override below forwards its arguments unchanged to every listener through dispatch,
         * under the callback's own name for logging.
         */
        override fun onAdEvent(event: AdEvent) {
            dispatch("onAdEvent") {
                it.onAdEvent(event)
            }
        }

        override fun onAudioFocusChange(focusChange: Int) {
            dispatch("onAudioFocusChange") {
                it.onAudioFocusChange(focusChange)
            }
        }

        override fun onAudioSessionId(sessionId: Int) {
            dispatch("onAudioSessionId") {
                it.onAudioSessionId(sessionId)
            }
        }

        override fun onAudioTrackChanged(audioTrack: AudioTrack2) {
            dispatch("onAudioTrackChanged") {
                it.onAudioTrackChanged(audioTrack)
            }
        }

        override fun onCueText(text: String) {
            dispatch("onCueText") {
                it.onCueText(text)
            }
        }

        override fun onDimensionChanged(dimension: MediaDimension) {
            dispatch("onDimensionChanged") {
                it.onDimensionChanged(dimension)
            }
        }

        override fun onError(e: PrismPlayerException) {
            dispatch("onError") {
                it.onError(e)
            }
        }

        override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {
            dispatch("onLiveLatencyChanged") {
                it.onLiveLatencyChanged(liveLatencyMode, hint)
            }
        }

        override fun onLiveMetadataChanged(metadata: Any) {
            dispatch("onLiveMetadataChanged") {
                it.onLiveMetadataChanged(metadata)
            }
        }

        override fun onLiveStatusChanged(status: LiveStatus, previous: LiveStatus?) {
            dispatch("onLiveStatusChanged") {
                it.onLiveStatusChanged(status, previous)
            }
        }

        override fun onLoaded() {
            dispatch("onLoaded") {
                it.onLoaded()
            }
        }

        override fun onMediaTextChanged(mediaText: MediaText?) {
            dispatch("onMediaTextChanged") {
                it.onMediaTextChanged(mediaText)
            }
        }

        override fun onMetadataChanged(metadata: List<MetaFrame>) {
            dispatch("onMetadataChanged") {
                it.onMetadataChanged(metadata)
            }
        }

        override fun onMultiTrackChanged(multiTrack: MultiTrack) {
            dispatch("onMultiTrackChanged") {
                it.onMultiTrackChanged(multiTrack)
            }
        }

        override fun onPlayStarted() {
            dispatch("onPlayStarted") {
                it.onPlayStarted()
            }
        }

        override fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {
            dispatch("onPlaybackParamsChanged") {
                it.onPlaybackParamsChanged(params, previousParams)
            }
        }

        override fun onPlaybackSpeedChanged(speed: Int) {
            dispatch("onPlaybackSpeedChanged") {
                it.onPlaybackSpeedChanged(speed)
            }
        }

        override fun onPrivateEvent(action: String, payload: Any?) {
            dispatch("onPrivateEvent") {
                it.onPrivateEvent(action, payload)
            }
        }

        override fun onProgress(position: Long, bufferedPosition: Long, duration: Long) {
            dispatch("onProgress") {
                it.onProgress(position, bufferedPosition, duration)
            }
        }

        override fun onRenderedFirstFrame() {
            dispatch("onRenderedFirstFrame") {
                it.onRenderedFirstFrame()
            }
        }

        override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
            dispatch("onSeekFinished") {
                it.onSeekFinished(position, isSeekByUser)
            }
        }

        override fun onSeekStarted(position: Long, isSeekByUser: Boolean) {
            // The trailing "!" sets this deprecated overload apart from the three-argument
            // onSeekStarted in the trace logs.
            dispatch("onSeekStarted!") {
                it.onSeekStarted(position, isSeekByUser)
            }
        }

        override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
            dispatch("onSeekStarted") {
                it.onSeekStarted(targetPosition, currentPosition, isSeekByUser)
            }
        }

        override fun onStateChanged(state: PrismPlayer.State) {
            dispatch("onStateChanged") {
                it.onStateChanged(state)
            }
        }

        override fun onTimelineChanged(isTimelineRefresh: Boolean) {
            dispatch("onTimelineChanged") {
                it.onTimelineChanged(isTimelineRefresh)
            }
        }

        override fun onVideoQualityChanged(videoQuality: VideoQuality) {
            dispatch("onVideoQualityChanged") {
                it.onVideoQualityChanged(videoQuality)
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int, rotationDegrees: Int, pixelRatio: Float) {
            dispatch("onVideoSizeChanged") {
                it.onVideoSizeChanged(width, height, rotationDegrees, pixelRatio)
            }
        }

        override fun onVideoTrackChanged(videoTrack: VideoQuality2) {
            dispatch("onVideoTrackChanged") {
                it.onVideoTrackChanged(videoTrack)
            }
        }

        override fun onDecoderChanged(decoder: String) {
            dispatch("onDecoderChanged") {
                it.onDecoderChanged(decoder)
            }
        }

        override fun onPositionDiscontinuity(position: Long) {
            dispatch("onPositionDiscontinuity") {
                it.onPositionDiscontinuity(position)
            }
        }

        override fun onBandwidthEstimated(bitrate: Long) {
            dispatch("onBandwidthEstimated") {
                it.onBandwidthEstimated(bitrate)
            }
        }

        /**
         * Removes the flush callbacks this dispatcher's own handler has posted. Entries already in
         * pendingEvents remain queued and are posted again after the next completed dispatch.
         */
        fun cancelPending() {
            handler.removeCallbacksAndMessages(null)
        }
    }
}
