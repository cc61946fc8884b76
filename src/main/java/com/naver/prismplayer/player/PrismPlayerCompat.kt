/*
 * Extension functions on PrismPlayer that find the audio or video track group holding the selected
 * track, work out remaining play time, wrap seeking, and select text or video tracks by id. The
 * two track setters run their body through whenMediaReady, so they act only while media is
 * non-null and are otherwise dropped with a warning. findVideoGroup reads its bitrate cap from
 * getPlaybackPosition, so both depend on playbackParams.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Media
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality2

/**
 * Returns the group containing the selected track's id, else the first group, or null when
 * audioTracks is empty.
 */
fun PrismPlayer.findAudioGroup(): TrackGroup<AudioTrack2>? {
    val selected = audioTrack ?: return audioTracks.firstOrNull()
    val candidate = audioTracks.firstOrNull { audio -> audio.tracks.any { it.id == selected.id } }
    return candidate ?: audioTracks.firstOrNull()
}

fun PrismPlayer.getPlaybackPosition(): Long = playbackParams?.maxBitrate ?: -1L

fun PrismPlayer.getRemainingTime(): Long {
    val media = this.media ?: return 0L
    // Timeshifted live counts down to duration and other live media to liveEdge; for example,
    // duration 60000, position 20000 and speed 2 return 20000.
    var remainMs = (if (media.isLive && media.mediaMeta.isTimeMachine) {
        duration - currentPosition
    } else if (media.isLive) {
        liveEdge - currentPosition
    } else {
        duration - currentPosition
    }).toFloat()
    val playbackSpeed = speed
    // A zero or negative speed yields 0 instead of dividing by it.
    return if (playbackSpeed <= 0F) 0L else (remainMs / playbackSpeed).toLong()
}

fun PrismPlayer.getTextTrackId(): String? {
    return textTrack?.id
}

fun PrismPlayer.getVideoTrackId(): String? = getSelectedVideoId()

fun PrismPlayer.findVideoGroup(): TrackGroup<VideoQuality2>? {
    val selected = videoTrack ?: return videoTracks.firstOrNull()
    val candidate = videoTracks.firstOrNull { video -> video.tracks.any { it.id == selected.id } }
        ?: videoTracks.firstOrNull()
    val maxBitrate = getPlaybackPosition()
    // A positive limit drops tracks above it. Zero or below, including -1 when playbackParams is
    // null, keeps the whole group.
    return if (maxBitrate > 0) {
        candidate?.copy(tracks = candidate.tracks.filter { it.bitrate <= maxBitrate })
    } else {
        candidate
    }
}

fun PrismPlayer.getSelectedVideoId(): String? = videoTrack?.id

/**
 * Passes a negative offset, so this callback form goes through seekRelative rather than seekTo.
 */
fun PrismPlayer.rewind(timeMillis: Long, callback: () -> Unit) = seekRelative(-timeMillis, callback = callback)

fun PrismPlayer.rewind(timeMillis: Long) = seekTo(currentPosition - timeMillis)

fun PrismPlayer.fastForward(timeMillis: Long) = seekTo(currentPosition + timeMillis)

fun PrismPlayer.seekRelative(value: Long, interrupterMs: Long = 500, callback: () -> Unit) {
    // Nothing seeks here directly; it only registers a PositionRangeListener built from the
    // offset, interrupterMs and callback.
    addEventListener(PositionRangeListener(this, value, interrupterMs, callback))
}

fun PrismPlayer.isAtEnd(): Boolean = canSeekTo(Long.MAX_VALUE)

fun PrismPlayer.setPosition(value: Long) {
    // With no playbackParams nothing is stored.
    if (playbackParams != null) (this as? AbstractPrismPlayer)?.initialPosition = value
}

fun PrismPlayer.setTextTrackId(trackId: String?) {
    whenMediaReady("textTrackId") {
        if (trackId == null) {
            textTrack = null
        } else {
            // Reselecting the current id does nothing; a new id builds a fresh TextTrack from the
            // matching renderer.
            if (textTrack?.id != trackId) {
                val text = renderers.firstOrNull { it.id == trackId }
                if (text == null) {
                    Logger.error("PrismPlayer", "Cannot find text for `$trackId`")
                } else {
                    textTrack = TextTrack(text.id, text.displayName, text.language)
                }
            }
        }
    }
}

fun PrismPlayer.setVideoTrackId(trackId: String?) = selectVideoTrack(trackId)

fun PrismPlayer.selectVideoTrack(trackId: String?) {
    whenMediaReady("videoTrackId") {
        if (trackId == null) {
            videoTrack = null
        } else {
            if (videoTrack?.id != trackId) {
                // Searches every group's tracks in order and takes the first id match.
                val video = videoTracks.asSequence().flatMap { it.tracks }.firstOrNull { it.id == trackId }
                if (video == null) {
                    Logger.error("PrismPlayer", "Cannot find video for `$trackId`")
                } else {
                    videoTrack = video
                }
            }
        }
    }
}

/**
 * Runs block with the current media and returns true; with no media it returns false, warning only
 * when reason is given, so calls made before media exists are dropped, not queued.
 */
internal fun PrismPlayer.whenMediaReady(reason: String? = null, block: (Media) -> Unit): Boolean {
    return media?.let {
        block(it); true
    } ?: let {
        reason?.let {
            Logger.warn("PrismPlayer", "`$reason`: Illegal state=$state", IllegalStateException("media is null"))
        }
        false
    }
}
