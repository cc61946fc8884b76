/*
 * Fans every analytics callback out to a mutable set of child listeners, so one AnalyticsListener
 * slot in the player can feed several consumers at once. Each override walks the children in
 * insertion order and forwards the same arguments unchanged, including the same EventSnippet
 * instance. Children can be added or removed at any time, even from inside a callback, because
 * iteration runs over a snapshot of the list. There is no error handling, so an exception thrown
 * by one child ends that dispatch and the children after it miss the event.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Declared open so a subclass can override a single callback, for example to filter or enrich it,
 * and call super to keep the fan-out; with the default empty list, every callback is a no-op until
 * add is called.
 */
open class CompositeAnalyticsListener(
    list: List<AnalyticsListener> = emptyList()
) : AnalyticsListener {

    /**
     * CopyOnWriteArrayList copies the given elements, so later changes to the caller's list do not
     * reach this one. Each forEach walks the array that existed when it started, so an add or
     * remove made during a dispatch only takes effect from the next event. Every write copies the
     * whole array, which suits a list that is read often and changed rarely.
     */
    private val analyticsListeners = CopyOnWriteArrayList(list)

    /**
     * Turns the vararg array into a List and passes it to the primary constructor, so
     * CompositeAnalyticsListener(a, b) behaves like CompositeAnalyticsListener(listOf(a, b)).
     */
    constructor(vararg list: AnalyticsListener) : this(list.toList())

    /**
     * Appends to the end, so the new child is called after all existing ones. Duplicates are not
     * rejected: after adding A, B and then A again, the list is [A, B, A] and each event reaches A
     * twice.
     */
    fun add(analyticsListener: AnalyticsListener) {
        analyticsListeners.add(analyticsListener)
    }

    /**
     * Removes only the first element equal to the argument, and does nothing if there is none.
     * With the list [A, B, A], remove(A) leaves [B, A], so A still gets every event once.
     */
    fun remove(analyticsListener: AnalyticsListener) {
        analyticsListeners.remove(analyticsListener)
    }

    /**
     * Both onInit overloads are forwarded separately, and each child receives only the overload
     * that was called here, with the same player reference.
     */
    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        analyticsListeners.forEach {
            it.onInit(eventSnippet, player)
        }
    }

    /**
     * This overload carries the reset flag; the single-argument onReset further down is a separate
     * callback and is not derived from this one.
     */
    override fun onReset(eventSnippet: EventSnippet, reset: Boolean) {
        analyticsListeners.forEach {
            it.onReset(eventSnippet, reset)
        }
    }

    /**
     * The from/to variant of onSeekStarted; children that override only the positionMs variant
     * below do not see this call through the composite.
     */
    override fun onSeekStarted(eventSnippet: EventSnippet, fromMs: Long, toMs: Long) {
        analyticsListeners.forEach {
            it.onSeekStarted(eventSnippet, fromMs, toMs)
        }
    }

    /**
     * Ad errors and ad events are passed on as received, with no filtering by type.
     */
    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        analyticsListeners.forEach {
            it.onAdError(eventSnippet, adError)
        }
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        analyticsListeners.forEach {
            it.onAdEvent(eventSnippet, adEvent)
        }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onAudioTrackChanged(eventSnippet)
        }
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onBackground(eventSnippet)
        }
    }

    /**
     * Both the new and the previous params are forwarded, so each child can compute its own
     * difference between them.
     */
    override fun onPlaybackParamsChanged(eventSnippet: EventSnippet, params: PlaybackParams, previousParams: PlaybackParams) {
        analyticsListeners.forEach {
            it.onPlaybackParamsChanged(eventSnippet, params, previousParams)
        }
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bandwidth: Long) {
        analyticsListeners.forEach {
            it.onBandwidthEstimate(eventSnippet, bandwidth)
        }
    }

    override fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, bandwidth: Long, lowThreshold: Long, highThreshold: Long) {
        analyticsListeners.forEach {
            it.onBandwidthThresholdChanged(eventSnippet, bandwidth, lowThreshold, highThreshold)
        }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onBatteryChanged(eventSnippet)
        }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        analyticsListeners.forEach {
            it.onBufferingCompleted(eventSnippet, isRebuffering)
        }
    }

    /**
     * The exception may be null, and it is forwarded as is; each child must handle the null case
     * itself.
     */
    override fun onBufferingError(eventSnippet: EventSnippet, isRebuffering: Boolean, e: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onBufferingError(eventSnippet, isRebuffering, e)
        }
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        analyticsListeners.forEach {
            it.onBufferingStarted(eventSnippet, isRebuffering)
        }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, positionMs: Long) {
        analyticsListeners.forEach {
            it.onClippingLoaded(eventSnippet, positionMs)
        }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onCurrentPageChanged(eventSnippet)
        }
    }

    /**
     * All six values are forwarded untouched; any derived figure, such as a rate from bytesLoaded
     * over endTimeMs minus startTimeMs, is left to the children.
     */
    override fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, isCache: Boolean, startTimeMs: Long, endTimeMs: Long, bytesLoaded: Long) {
        analyticsListeners.forEach {
            it.onDataLoadCompleted(eventSnippet, uri, isCache, startTimeMs, endTimeMs, bytesLoaded)
        }
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        analyticsListeners.forEach {
            it.onDataLoadStarted(eventSnippet, uri)
        }
    }

    override fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, initializedTimeMs: Long) {
        analyticsListeners.forEach {
            it.onDecoderInitialized(eventSnippet, trackType, decoderName, initializedTimeMs)
        }
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        analyticsListeners.forEach {
            it.onDecoderInputFormatChanged(eventSnippet, track)
        }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onDisplayModeChanged(eventSnippet)
        }
    }

    override fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, mediaStartTimeMs: Long, mediaEndTimeMs: Long) {
        analyticsListeners.forEach {
            it.onDownstreamChanged(eventSnippet, track, mediaStartTimeMs, mediaEndTimeMs)
        }
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        analyticsListeners.forEach {
            it.onDroppedVideoFrames(eventSnippet, droppedFrames, elapsedMs)
        }
    }

    /**
     * Receives the same error, attempt count, elapsed time and interceptor as onInterceptError
     * below, but is a separate callback that is forwarded only when the caller invokes it.
     */
    override fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, attemptCount: Int, elapsedMs: Long, interceptor: ErrorInterceptor) {
        analyticsListeners.forEach {
            it.onErrorRecovered(eventSnippet, error, attemptCount, elapsedMs, interceptor)
        }
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onForeground(eventSnippet)
        }
    }

    /**
     * The overload without a player; children get it only when this form is called, not as a side
     * effect of the two-argument onInit.
     */
    override fun onInit(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onInit(eventSnippet)
        }
    }

    override fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, attemptCount: Int, elapsedMs: Long, interceptor: ErrorInterceptor) {
        analyticsListeners.forEach {
            it.onInterceptError(eventSnippet, error, attemptCount, elapsedMs, interceptor)
        }
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        analyticsListeners.forEach {
            it.onLiveMetadataChanged(eventSnippet, metadata)
        }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onLiveStatusChanged(eventSnippet)
        }
    }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, liveTimeMs: Long, elapsedMs: Long) {
        analyticsListeners.forEach {
            it.onLiveTimeUpdated(eventSnippet, liveTimeMs, elapsedMs)
        }
    }

    /**
     * Like the other error callbacks, the nullable exception is forwarded unchanged.
     */
    override fun onLoadError(eventSnippet: EventSnippet, e: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onLoadError(eventSnippet, e)
        }
    }

    override fun onLoudnessMeasured(eventSnippet: EventSnippet, loudness: Float, peak: Float, range: Float) {
        analyticsListeners.forEach {
            it.onLoudnessMeasured(eventSnippet, loudness, peak, range)
        }
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        analyticsListeners.forEach {
            it.onManifestChanged(eventSnippet, uri, manifest)
        }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onMediaTextChanged(eventSnippet)
        }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onMultiTrackChanged(eventSnippet)
        }
    }

    override fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float) {
        analyticsListeners.forEach {
            it.onNormalizerConfigured(eventSnippet, mode, targetLoudness)
        }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onOrientationChanged(eventSnippet)
        }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onPlayModeChanged(eventSnippet)
        }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onPlaybackSpeedChanged(eventSnippet)
        }
    }

    override fun onPlayerError(eventSnippet: EventSnippet, e: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onPlayerError(eventSnippet, e)
        }
    }

    /**
     * The state and the optional exception travel together, so a child sees both in a single call.
     */
    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, e: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onPlayerStateChanged(eventSnippet, state, e)
        }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onPowerConnectivityChanged(eventSnippet)
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onProgress(eventSnippet)
        }
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, durationMs: Long, ratio: Float) {
        analyticsListeners.forEach {
            it.onPumpingDetected(eventSnippet, durationMs, ratio)
        }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onQualityChangeCompleted(eventSnippet)
        }
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, e: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onQualityChangeError(eventSnippet, e)
        }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onQualityChangeStarted(eventSnippet)
        }
    }

    /**
     * Forwarding onRelease does not clear analyticsListeners; the children stay registered and
     * keep receiving any later callbacks until remove is called.
     */
    override fun onRelease(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onRelease(eventSnippet)
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onRenderedFirstFrame(eventSnippet)
        }
    }

    /**
     * The single-argument reset, distinct from the overload above that takes a Boolean.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onReset(eventSnippet)
        }
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onScaleBiasChanged(eventSnippet)
        }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onScreenModeChanged(eventSnippet)
        }
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
        analyticsListeners.forEach {
            it.onSeekFinished(eventSnippet, positionMs)
        }
    }

    /**
     * The position-only variant of onSeekStarted, forwarded only to this overload on each child.
     */
    override fun onSeekStarted(eventSnippet: EventSnippet, positionMs: Long) {
        analyticsListeners.forEach {
            it.onSeekStarted(eventSnippet, positionMs)
        }
    }

    /**
     * Unlike every other callback, this one takes two snippets, the old one and the new one, and
     * passes both on in that order.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onTimelineChanged(oldEventSnippet, newEventSnippet)
        }
    }

    /**
     * Forwards the PlayerEvent object itself to every child.
     */
    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {
        analyticsListeners.forEach {
            it.onUndeliveredAnalyticsEvent(eventSnippet, event)
        }
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onUpdateSnapshot(eventSnippet)
        }
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        analyticsListeners.forEach {
            it.onUserInteraction(eventSnippet, action)
        }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onVideoSizeChanged(eventSnippet)
        }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onVideoTrackChanged(eventSnippet)
        }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onViewModeChanged(eventSnippet)
        }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onViewportSizeChanged(eventSnippet)
        }
    }

    /**
     * Like every callback here, it runs on the calling thread and returns only after all children
     * present at the start of the loop have returned.
     */
    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onVolumeChanged(eventSnippet)
        }
    }
}
