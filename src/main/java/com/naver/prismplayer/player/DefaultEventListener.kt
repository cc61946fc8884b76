/*
 * Gives every EventListener callback an empty body, so a subclass can override only the events it
 * needs and leave the rest as no-ops; the class is open for that reason and holds no state.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * [EventListener] 인터페이스를 구현한 구현체 입니다.
 *
 */
open class DefaultEventListener : EventListener {
    override fun onStateChanged(state: PrismPlayer.State) {}
    override fun onDimensionChanged(dimension: MediaDimension) {}
    override fun onVideoSizeChanged(
        videoWidth: Int,
        videoHeight: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
    }

    override fun onTimelineChanged(isSourceReplaced: Boolean) {}
    override fun onError(exception: PrismPlayerException) {}
    override fun onSeekStarted(position: Long, isUser: Boolean) {}
    /**
     * Two onSeekStarted overloads exist, and overriding one leaves the other empty, so a subclass
     * that wants both forms must override both.
     */
    override fun onSeekStarted(position: Long, seekPosition: Long, isUser: Boolean) {}
    override fun onSeekFinished(position: Long, isUser: Boolean) {}
    override fun onProgress(position: Long, bufferedPosition: Long, duration: Long) {}
    override fun onAudioFocusChange(type: Int) {}
    override fun onRenderedFirstFrame() {}
    override fun onPlaybackParamsChanged(
        params: PlaybackParams,
        previousParams: PlaybackParams,
    ) {
    }

    /**
     * speed is an Int here, unlike the PlaybackParams passed to onPlaybackParamsChanged.
     */
    override fun onPlaybackSpeedChanged(speed: Int) {}
    override fun onAudioSessionId(id: Int) {}

    /**
     * params is untyped and may be null, so an override must check its type before using it.
     */
    override fun onPrivateEvent(event: String, params: Any?) {
    }

    override fun onLoaded() {}

    override fun onPlayStarted() {}

    override fun onAudioTrackChanged(track: AudioTrack2) {}

    /**
     * track may be null, which an override must handle.
     */
    override fun onMediaTextChanged(track: MediaText?) {}

    override fun onVideoQualityChanged(quality: VideoQuality) {}
    override fun onVideoTrackChanged(track: VideoQuality2) {}

    override fun onMultiTrackChanged(multiTrack: MultiTrack) {}

    override fun onMetadataChanged(metaFrames: List<MetaFrame>) {}

    override fun onCueText(text: String) {}

    /**
     * previousStatus may be null, so comparisons against it need a null check.
     */
    override fun onLiveStatusChanged(status: LiveStatus, previousStatus: LiveStatus?) {}

    override fun onAdEvent(event: AdEvent) {}

    override fun onLiveLatencyChanged(latencyMode: LiveLatencyMode, hint: String) {}

    /**
     * metadata is typed Any, so an override must cast it to the form it expects.
     */
    override fun onLiveMetadataChanged(metadata: Any) {}
}
