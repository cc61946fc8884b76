/*
 * Defines the analytics listener contract for the player: each callback receives an EventSnippet
 * plus event-specific arguments such as errors, positions, tracks, URIs or ad events. Every member
 * has a default body that returns Unit, so an implementation overrides only the events it records
 * and the rest do nothing. Several events come as overloaded pairs that differ by one extra
 * argument, and neither default forwards to the other, so an implementer must override the variant
 * that callers actually dispatch. The interface holds no state and sets no call order of its own.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import kotlin.Deprecated
import kotlin.ReplaceWith

/**
 * Player 이벤트 - EventStore 인터페이스
 *
 * 각 콜백은 EventSnippet과 함께 호출되며, 모든 콜백은 기본 구현(no-op)을 가집니다.
 * 필요한 콜백만 override 하여 사용합니다.
 */

interface EventStore {
    fun onInit(eventSnippet: EventSnippet) = Unit
    /**
     * This variant also hands over the PrismPlayer, and its empty default is separate from the
     * one-argument onInit, so overriding only one of them leaves the other silent.
     */
    fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) = Unit
    fun onRelease(eventSnippet: EventSnippet) = Unit
    fun onReset(eventSnippet: EventSnippet) = Unit
    /**
     * The isReset flag is the only difference from the one-argument onReset, and the two overloads
     * are overridden independently.
     */
    fun onReset(eventSnippet: EventSnippet, isReset: Boolean) = Unit

    // Page
    fun onCurrentPageChanged(eventSnippet: EventSnippet) = Unit

    // Player State
    fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, error: PrismPlayerException?) = Unit
    fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) = Unit
    fun onBufferingStarted(eventSnippet: EventSnippet, isBuffering: Boolean) = Unit
    fun onBufferingCompleted(eventSnippet: EventSnippet, isBuffering: Boolean) = Unit
    /**
     * The error is nullable, so an implementation must accept a buffering error that arrives
     * without an exception.
     */
    fun onBufferingError(eventSnippet: EventSnippet, isBuffering: Boolean, error: PrismPlayerException?) = Unit
    @Deprecated(
        message = "Deprecated since 2.26.x",
        replaceWith = ReplaceWith("fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long)")
    )
    /**
     * Deprecated in favour of the overload that also carries currentPosition; because neither
     * default calls the other, an implementation that overrides only this one receives nothing
     * from callers using the three-argument form.
     */
    fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long) = Unit
    fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) = Unit
    fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) = Unit
    fun onRenderedFirstFrame(eventSnippet: EventSnippet) = Unit
    fun onVideoSizeChanged(eventSnippet: EventSnippet) = Unit
    fun onProgress(eventSnippet: EventSnippet) = Unit
    /**
     * trackType is a raw Int rather than an enum, so implementations compare it against whatever
     * constants the caller uses.
     */
    fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, initializedTimestampMs: Long) = Unit
    fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) = Unit
    @Deprecated(message = "since 2.22.x")
    fun onLoudnessMeasured(eventSnippet: EventSnippet, loudness: Float, peak: Float, gain: Float) = Unit
    fun onPumpingDetected(eventSnippet: EventSnippet, elapsedMs: Long, pumpingRate: Float) = Unit
    fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float) = Unit
    fun onQualityChangeStarted(eventSnippet: EventSnippet) = Unit
    fun onQualityChangeCompleted(eventSnippet: EventSnippet) = Unit
    /**
     * As with the other error callbacks, error may be null.
     */
    fun onQualityChangeError(eventSnippet: EventSnippet, error: PrismPlayerException?) = Unit
    fun onMediaTextChanged(eventSnippet: EventSnippet) = Unit
    fun onVideoTrackChanged(eventSnippet: EventSnippet) = Unit
    fun onAudioTrackChanged(eventSnippet: EventSnippet) = Unit
    fun onBandwidthEstimate(eventSnippet: EventSnippet, bandwidth: Long) = Unit
    /**
     * Carries the current estimate together with both thresholds, so an implementation can tell
     * which bound was crossed without keeping earlier values.
     */
    fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, bandwidth: Long, lowerThreshold: Long, upperThreshold: Long) = Unit
    fun onDroppedVideoFrames(eventSnippet: EventSnippet, count: Int, elapsedMs: Long) = Unit
    fun onClippingLoaded(eventSnippet: EventSnippet, positionMs: Long) = Unit
    fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) = Unit
    /**
     * The two timestamps bound the load, so its duration is endTimeMs minus startTimeMs; for
     * example 1200 and 1450 give 250 ms for bytesLoaded bytes.
     */
    fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, wasCached: Boolean, startTimeMs: Long, endTimeMs: Long, bytesLoaded: Long) = Unit
    fun onLoadError(eventSnippet: EventSnippet, error: PrismPlayerException?) = Unit
    fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, mediaStartTimeMs: Long, mediaEndTimeMs: Long) = Unit
    fun onLiveTimeUpdated(eventSnippet: EventSnippet, liveTimeMs: Long, bufferedTimeMs: Long) = Unit
    /**
     * attempt and delayMs describe one retry scheduled by the given ErrorInterceptor;
     * onErrorRecovered below reports the same fields once that retry succeeds.
     */
    fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, attempt: Int, delayMs: Long, interceptor: ErrorInterceptor) = Unit
    fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, attempt: Int, delayMs: Long, interceptor: ErrorInterceptor) = Unit
    /**
     * manifest is typed as Any, so an implementation must check its runtime type before reading
     * it; the same holds for metadata in onLiveMetadataChanged.
     */
    fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) = Unit
    fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) = Unit
    fun onLiveStatusChanged(eventSnippet: EventSnippet) = Unit
    fun onMultiTrackChanged(eventSnippet: EventSnippet) = Unit

    // Player Config
    fun onScreenModeChanged(eventSnippet: EventSnippet) = Unit
    fun onDisplayModeChanged(eventSnippet: EventSnippet) = Unit
    fun onOrientationChanged(eventSnippet: EventSnippet) = Unit
    fun onBatteryChanged(eventSnippet: EventSnippet) = Unit
    fun onPowerConnectivityChanged(eventSnippet: EventSnippet) = Unit
    fun onViewModeChanged(eventSnippet: EventSnippet) = Unit
    fun onPlayModeChanged(eventSnippet: EventSnippet) = Unit
    fun onScaleBiasChanged(eventSnippet: EventSnippet) = Unit
    fun onVolumeChanged(eventSnippet: EventSnippet) = Unit
    fun onViewportSizeChanged(eventSnippet: EventSnippet) = Unit

    // Background Mode
    fun onForeground(eventSnippet: EventSnippet) = Unit
    fun onBackground(eventSnippet: EventSnippet) = Unit

    // Metadata
    fun onUpdateSnapshot(eventSnippet: EventSnippet) = Unit
    /**
     * Unlike every other callback, this one takes two snippets, letting an implementation compare
     * the state before and after the timeline change.
     */
    fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) = Unit
    fun onPlayerError(eventSnippet: EventSnippet, error: PrismPlayerException?) = Unit
    fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) = Unit
    fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) = Unit
    /**
     * action is a free-form String, so matching on it depends entirely on the values the caller
     * passes.
     */
    fun onUserInteraction(eventSnippet: EventSnippet, action: String) = Unit
    fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) = Unit
}
