/*
 * Declares the closed set of event types the player emits, each one a plain class that carries its
 * payload as read-only properties. Consumers receive a PlayerEvent and branch on its concrete
 * subclass to read the fields.
 */
package com.naver.prismplayer.player

import android.net.Uri
import android.util.Log
import androidx.media3.common.audio.AudioProcessor
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent

/**
 * Because the class is sealed, every subclass lives in this module and package, so a when over
 * PlayerEvent can be exhaustive without an else branch.
 */
sealed class PlayerEvent {

    /**
     * These are regular classes, not data classes, so two events with equal fields are not equal,
     * and toString prints no field values.
     */
    class BufferingChanged(
        val bufferingState: Int,
        val bufferedPosition: Long
    ) : PlayerEvent()

    class BitrateChanged(
        val trackIndex: Int,
        val bitrate: Long,
        val previousBitrate: Long
    ) : PlayerEvent()

    class PositionChanged(
        val position: Long,
        val duration: Long,
        val previousPosition: Long
    ) : PlayerEvent()

    class TrackSelected(
        val track: Track,
        val startTime: Long,
        val endTime: Long,
        val duration: Long
    ) : PlayerEvent()

    class AdError(
        val adErrorEvent: AdErrorEvent
    ) : PlayerEvent()

    class PlayerError(
        val cause: Exception
    ) : PlayerEvent()

    class AudioNormalize(
        val mode: AudioNormalizeParams.Mode,
        val targetLevel: Float
    ) : PlayerEvent()

    class SpeedChanged(
        val timestamp: Long,
        val speed: Float
    ) : PlayerEvent()

    /**
     * Marked deprecated, so any use compiles with a warning. It is still part of the hierarchy, so
     * exhaustive when branches must still handle it.
     */
    @Deprecated(message = "since gsmo 3.0.1")
    class EqualizerChanged(
        val pitch: Float,
        val tempo: Float,
        val rate: Float
    ) : PlayerEvent()

    class SeekRange(
        val start: Long,
        val end: Long
    ) : PlayerEvent()

    /**
     * manifest is typed Any, so readers must check or cast it to the concrete manifest type they
     * expect.
     */
    class ManifestLoaded(
        val uri: Uri,
        val manifest: Any
    ) : PlayerEvent()

    class PlaybackRange(
        val start: Long,
        val end: Long
    ) : PlayerEvent()

    class PlayingChanged(
        val playing: Boolean,
        val reason: Int = 0
    ) : PlayerEvent()

    class RepeatModeChanged(
        val repeatMode: Int = 0
    ) : PlayerEvent()

    class AudioFormatChanged(
        val oldFormat: AudioProcessor.AudioFormat,
        val newFormat: AudioProcessor.AudioFormat
    ) : PlayerEvent()

    class AudioParamsChanged(
        val oldParams: PlaybackParams,
        val newParams: PlaybackParams
    ) : PlayerEvent()

    class DecoderInitialized(
        val id: Int,
        val decoderName: String,
        val timestamp: Long
    ) : PlayerEvent()

    class QualityChanged(
        val trackId: Int,
        val track: Track?
    ) : PlayerEvent()

    class MediaUriChanged(
        val uri: Uri
    ) : PlayerEvent()

    class AdStarted(
        val ad: MediaLoadEventInfo?
    ) : PlayerEvent()

    class AdCompleted(
        val ad: MediaLoadEventInfo?
    ) : PlayerEvent()

    class ThreadStats(
        val threadName: String,
        val cpuTime: Long,
        val wallTime: Long,
        val idleTime: Long,
        val blockedTime: Long
    ) : PlayerEvent()

    /**
     * level defaults to Log.DEBUG, and timestamp is read from the wall clock when the event is
     * constructed, not when it is delivered.
     */
    class PlayerMessage(
        val message: String,
        val level: Int = Log.DEBUG,
        val timestamp: Long = System.currentTimeMillis()
    ) : PlayerEvent()

}
