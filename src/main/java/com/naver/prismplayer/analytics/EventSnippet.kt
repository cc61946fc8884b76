/*
 * Holds one immutable snapshot of player, media, track, view, device and cast state for the
 * analytics package, as a single data class in which every property has a default. Because it is a
 * data class, callers can build an updated snapshot with copy(), naming only the fields that
 * change, and two snapshots are equal only when every field matches.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.Media
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.video.DisplayMode

/**
 * Every parameter is optional. A bare EventSnippet() has all nullable fields null, the time and
 * position fields 0, playerState IDLE and power false, while playbackSpeed, volume, systemVolume
 * and battery start at 100. So a zero or null here can mean unset as well as measured.
 */
data class EventSnippet(
    val playMode: PlayMode? = null,
    val screenMode: ScreenMode? = null,
    val guessedScreenMode: ScreenMode? = null,
    val viewMode: ViewMode? = null,
    val playAction: PlayAction? = null,
    val initialPosition: Long = 0,
    val startTimeMs: Long = 0,
    val realTimeMs: Long = 0,
    val watchingTimeMs: Long = 0,
    val durationMs: Long = 0,
    val currentPositionMs: Long = 0,
    val bufferedPositionMs: Long = 0,
    val bufferedDurationMs: Long = 0,
    val livePositionMs: Long = 0,
    val contentMedia: Media? = null,
    val originalMedia: Media? = null,
    val currentStream: StreamSource? = null,
    val currentText: MediaText? = null,
    val currentTrack: MultiTrack? = null,
    val currentVideoTrack: VideoQuality2? = null,
    val currentAudioTrack: AudioTrack2? = null,
    val playbackParams: PlaybackParams? = null,
    val isAd: Boolean = false,
    val playerState: PrismPlayer.State = PrismPlayer.State.IDLE,
    val liveStatus: LiveStatus? = null,
    val isSeekingInProgress: Boolean = false,
    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    val pixelWidthHeightRatio: Float? = null,
    val viewportWidth: Int? = null,
    val viewportHeight: Int? = null,
    val scaleBias: Float? = null,
    val playbackSpeed: Int = 100,
    val volume: Int = 100,
    val systemVolume: Int = 100,
    val currentPage: String? = null,
    val displayMode: DisplayMode? = null,
    val power: Boolean = false,
    val battery: Int = 100,
    val castDevice: CastProvider.CastDevice2? = null,
    val timeShift: Long = 0,
)
