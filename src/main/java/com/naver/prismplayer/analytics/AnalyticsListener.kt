/*
 * Declares the analytics callbacks as default methods of one interface, so a Kotlin implementation
 * overrides only what it needs, and a new callback added here still compiles against existing
 * listeners. Every callback takes an EventSnippet first. The other parameters carry event-specific
 * detail such as tracks, byte counts, positions or a PrismPlayerException that may be null. Names
 * such as onInit, onReset and onSeekStarted are overloaded, and each overload is a separate
 * method.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * Receives the player's analytics events, each with the [EventSnippet] of the player state at that
 * moment. The AnalyticsCollector dispatches them to every registered listener; each callback does
 * nothing unless a listener overrides it.
 */
interface AnalyticsListener {
    /**
     * Ad failures and other ad events come through two separate callbacks with distinct parameter
     * types.
     */
    fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {}

    fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {}

    fun onAudioTrackChanged(eventSnippet: EventSnippet) {}

    fun onBackground(eventSnippet: EventSnippet) {}

    fun onBandwidthEstimate(eventSnippet: EventSnippet, bandwidth: Long) {}

    fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, bandwidth: Long, lowThreshold: Long, highThreshold: Long) {}

    fun onBatteryChanged(eventSnippet: EventSnippet) {}

    fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {}

    /**
     * e is nullable, so a buffering error may arrive without an exception. isRebuffering matches
     * the flag of the started and completed callbacks.
     */
    fun onBufferingError(eventSnippet: EventSnippet, isRebuffering: Boolean, e: PrismPlayerException?) {}

    fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {}

    fun onClippingLoaded(eventSnippet: EventSnippet, positionMs: Long) {}

    fun onCurrentPageChanged(eventSnippet: EventSnippet) {}

    /**
     * A rate can be derived from startTimeMs, endTimeMs and bytesLoaded: 500000 bytes over 250 ms
     * is 2000 bytes per millisecond.
     */
    fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, isCache: Boolean, startTimeMs: Long, endTimeMs: Long, bytesLoaded: Long) {}

    fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {}

    fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, initializedTimeMs: Long) {}

    fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {}

    fun onDisplayModeChanged(eventSnippet: EventSnippet) {}

    fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, mediaStartTimeMs: Long, mediaEndTimeMs: Long) {}

    fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {}

    /**
     * Takes the same parameters as onInterceptError: the error, the attempt count, the elapsed
     * time and the ErrorInterceptor.
     */
    fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, attemptCount: Int, elapsedMs: Long, interceptor: ErrorInterceptor) {}

    fun onForeground(eventSnippet: EventSnippet) {}

    fun onInit(eventSnippet: EventSnippet) {}

    /**
     * This overload of onInit also passes the player, and overriding one onInit leaves the other
     * empty.
     */
    fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {}

    fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, attemptCount: Int, elapsedMs: Long, interceptor: ErrorInterceptor) {}

    /**
     * metadata is typed Any, as is manifest in onManifestChanged, so a listener must check the
     * runtime type.
     */
    fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {}

    fun onLiveStatusChanged(eventSnippet: EventSnippet) {}

    fun onLiveTimeUpdated(eventSnippet: EventSnippet, liveTimeMs: Long, elapsedMs: Long) {}

    fun onLoadError(eventSnippet: EventSnippet, e: PrismPlayerException?) {}

    fun onLoudnessMeasured(eventSnippet: EventSnippet, loudness: Float, peak: Float, range: Float) {}

    fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {}

    fun onMediaTextChanged(eventSnippet: EventSnippet) {}

    fun onMultiTrackChanged(eventSnippet: EventSnippet) {}

    fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float) {}

    fun onOrientationChanged(eventSnippet: EventSnippet) {}

    fun onPlayModeChanged(eventSnippet: EventSnippet) {}

    fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {}

    fun onPlayerError(eventSnippet: EventSnippet, e: PrismPlayerException?) {}

    /**
     * The new state arrives with a nullable PrismPlayerException beside it.
     */
    fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, e: PrismPlayerException?) {}

    fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {}

    fun onProgress(eventSnippet: EventSnippet) {}

    fun onPumpingDetected(eventSnippet: EventSnippet, durationMs: Long, ratio: Float) {}

    fun onQualityChangeCompleted(eventSnippet: EventSnippet) {}

    fun onQualityChangeError(eventSnippet: EventSnippet, e: PrismPlayerException?) {}

    fun onQualityChangeStarted(eventSnippet: EventSnippet) {}

    fun onRelease(eventSnippet: EventSnippet) {}

    fun onRenderedFirstFrame(eventSnippet: EventSnippet) {}

    fun onReset(eventSnippet: EventSnippet) {}

    /**
     * The second onReset adds a reset flag, and the two overloads are overridden independently.
     */
    fun onReset(eventSnippet: EventSnippet, reset: Boolean) {}

    fun onScaleBiasChanged(eventSnippet: EventSnippet) {}

    fun onScreenModeChanged(eventSnippet: EventSnippet) {}

    fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {}

    fun onSeekStarted(eventSnippet: EventSnippet, fromMs: Long, toMs: Long) {}

    /**
     * This single-position overload sits next to the from/to form above, and a listener that needs
     * both must override both.
     */
    fun onSeekStarted(eventSnippet: EventSnippet, positionMs: Long) {}

    /**
     * This is the one callback given two snippets, from before and after the timeline change.
     */
    fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {}

    fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {}

    fun onUpdateSnapshot(eventSnippet: EventSnippet) {}

    fun onUserInteraction(eventSnippet: EventSnippet, action: String) {}

    /**
     * Passes both the new and the previous PlaybackParams, so a listener can compare them without
     * keeping a copy.
     */
    fun onPlaybackParamsChanged(eventSnippet: EventSnippet, params: PlaybackParams, previousParams: PlaybackParams) {}

    fun onVideoSizeChanged(eventSnippet: EventSnippet) {}

    fun onVideoTrackChanged(eventSnippet: EventSnippet) {}

    fun onViewModeChanged(eventSnippet: EventSnippet) {}

    fun onViewportSizeChanged(eventSnippet: EventSnippet) {}

    /**
     * Carries no value beyond the snippet.
     */
    fun onVolumeChanged(eventSnippet: EventSnippet) {}
}
