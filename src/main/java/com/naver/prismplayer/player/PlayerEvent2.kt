/*
 * Defines a closed hierarchy of player events, each a small class whose constructor values carry
 * the event's payload. Because the base is sealed, a when over a PlayerEvent2 value can list every
 * subtype and be exhaustive without an else branch.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * None of the subtypes is a data class, so equals compares by reference and two events holding the
 * same values are not equal.
 */
sealed class PlayerEvent2 {
    class WindowChanged(val start: Long, val end: Long) : PlayerEvent2()
    class BufferedPositionChanged(val position: Long) : PlayerEvent2()
    class StateChanged(val state: Player.State) : PlayerEvent2()
    /**
     * Payload-free events such as this one are classes, not objects, so each construction yields a
     * new instance; match them with is, not ==.
     */
    class Stopped: PlayerEvent2()
    class VideoFormatChanged(val width: Int, val height: Int, val rotation: Int, val pixelAspectRatio: Float): PlayerEvent2()
    class StreamSelected(val selectedStream: StreamSource, val reason: String? = null) : PlayerEvent2()
    class MediaDimensionChanged(val mediaDimension: MediaDimension) : PlayerEvent2()
    class MetadataReceived(val metadata: List<MetaFrame>) : PlayerEvent2()
    class CaptionText(val text: String) : PlayerEvent2()
    class AdEventReceived(val adEvent: AdEvent) : PlayerEvent2()
    class PlaybackErrorCode(val code:Int, val message: String?) : PlayerEvent2()
    class ErrorOccurred(val throwable: Throwable) : PlayerEvent2()
    /**
     * retryable defaults to false when the caller leaves it out, and errorCount and delayMs are
     * carried alongside the interceptor that handled the error.
     */
    class InterceptedError(val error: Throwable, val errorCount: Int, val delayMs: Long, val interceptor: ErrorInterceptor, val retryable: Boolean = false) : PlayerEvent2()
    class Initialized : PlayerEvent2()
    class BufferPercentChanged(val bufferPercent: Int) : PlayerEvent2()
    class PlaybackRateChanged(val playbackRate: Float) : PlayerEvent2()
    class MuteChanged(val muted: Boolean) : PlayerEvent2()
    class VolumeChanged(val volume: Int = 0) : PlayerEvent2()
    class TracksChanged(val trackBundle: TrackBundle): PlayerEvent2()
    /**
     * manifestSize has no val, so it is only a constructor argument and cannot be read from the
     * event afterwards.
     */
    class ManifestLoaded(val manifest: Any, manifestSize: Int, val live: Boolean): PlayerEvent2()
    class AudioRoutesChanged(val audioRoutes: Set<AudioEffectParams>?) : PlayerEvent2()
    class LiveLatencyChanged(val liveLatencyMode: LiveLatencyMode, val hint: String = "") : PlayerEvent2()
    class QualityChanged(val quality: Int) : PlayerEvent2()
    class ScalingChanged(val enabled: Boolean, val mode: Int) : PlayerEvent2()
    class RenderedFirstFrame : PlayerEvent2()
    class DecoderChanged(val decoder: String) : PlayerEvent2()
    class BandwidthEstimated(val bitrate: Long) : PlayerEvent2()
    class InvalidateSurface : PlayerEvent2()
    class SourceUpdated : PlayerEvent2()
    class PositionDiscontinuity(val oldPosition: Long, val newPosition: Long) : PlayerEvent2()
    class Custom(val name: String, val data: Any? = null) : PlayerEvent2()
}
