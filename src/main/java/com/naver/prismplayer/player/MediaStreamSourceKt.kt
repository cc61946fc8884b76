/*
 * Builds the playback source the player receives from a Media. createMediaSource gives each
 * concatenated media its own DefaultMediaStreamSource when there is more than one; otherwise it
 * builds a single one directly. For each media, the builder picks a stream set and derives a
 * target resolution and audio bitrate. It then chooses a starting stream through selectStream and
 * records which tracks are selected. For ads it drops the meta, the manifest and the multi-track
 * data, then sets the cache key, ad flag and extras on the result.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.findStreamIndexById

/**
 * Creates the default [MediaStreamSource] from the [Media].
 */
internal fun defaultMediaStreamSourceOf(
    media: Media,
    selectedTracks: Map<Int, String?> = emptyMap(),
    playbackParams: PlaybackParams? = null,
    preferDefault: Boolean = isCantHls()
): DefaultMediaStreamSource {
    // Fails with IllegalArgumentException when the media has no stream sets at all; sets that
    // exist but hold no streams reach the error() call below instead.
    require(media.mediaStreamSets.isNotEmpty()) {
        "streamSets are empty"
    }

    // track keys: 0 = video, 1 = audio
    val selectedTrackId = run {
        // A selected video id wins over an audio one, and it is used only to find the set holding
        // it. A missing or unknown id gives index -1, so getOrNull falls through to the first
        // non-empty HLS or DASH set, then to any non-empty set.
        val trackId = selectedTracks[0] ?: selectedTracks[1]
        val streamIndex = trackId?.let { media.mediaStreamSets.findStreamIndexById(it)?.second } ?: -1
        val pair = media.mediaStreamSets.getOrNull(streamIndex)
                ?.takeIf { it.streams.isNotEmpty() }
                ?: media.mediaStreamSets.find { it.protocol == MediaStreamProtocol.HLS || it.protocol == MediaStreamProtocol.DASH }
                        ?.takeIf { it.streams.isNotEmpty() }
                ?: media.mediaStreamSets.find { it.streams.isNotEmpty() }
                ?: error("MediaStreams are empty")
        // Keeping the raw id lets later code tell whether the caller chose a track (first is not
        // null) or one must still be picked.
        trackId to pair
    }

    // Index of the chosen set within mediaStreamSets, matched by streamSetId and passed on as
    // selectedTrackGroupIndex.
    val defaultStreamSetIndex = media.mediaStreamSets.indexOfFirst {
        it.streamSetId == selectedTrackId.second.streamSetId
    }

    // The target resolution is bitrate3 of the selected video track, but only when that track is a
    // VideoQuality2 with a positive value; otherwise it comes from playbackParams, else
    // PlaybackParams.DEFAULT.
    val defaultResolution = selectedTracks[0]?.let { trackName ->
        media.mediaStreamSets.findStream { it.trackLabel == trackName }?.track?.let { t ->
            (t as? VideoQuality2)?.bitrate3
        }?.takeIf { it > 0 }
    } ?: (playbackParams?.defaultResolution ?: PlaybackParams.DEFAULT.defaultResolution)

    // The target audio bitrate falls back to 128000 when no audio track is selected or none has
    // that label.
    val defaultBitrate = selectedTracks[1]?.let { trackName ->
        media.mediaStreamSets.findStream { it.trackLabel == trackName }?.track?.bitrate
    } ?: 128000

    val sources = selectedTrackId.second.streams
    val defaultSource = selectStream(sources, defaultResolution, defaultBitrate, preferDefault)

    // Works on a copy, so the caller's map is unchanged. For ads, keys 2 and 3 are set to null,
    // and the filterValues below then removes them, so an ad never carries those selections.
    val tracks = selectedTracks.toMutableMap().apply {
        if (media.isAd) {
            put(2, null)
            put(3, null)
        }
        // Only when the caller selected neither video nor audio is the starting stream recorded. A
        // video start stores its id under 0 plus an audio pick under 1; an audio start stores its
        // trackLabel under 1.
        if (selectedTrackId.first == null) {
            val selectedSource = defaultSource.track
            when (selectedSource) {
                is VideoQuality2 -> {
                    put(0, defaultSource.track.id)
                    val mainVideoQualities = selectedTrackId.second.streams.mapNotNull { it.track as? AudioTrack2 }
                    if (mainVideoQualities.isNotEmpty()) {
                        // The adaptive audio track is preferred; otherwise the one with bitrate
                        // nearest 128000 is used. For example, 96000 and 160000 are both 32000
                        // away, and minBy keeps the first of them.
                        put(1, mainVideoQualities.find { it.isAdaptive }?.id ?:
                        mainVideoQualities.minBy { Math.abs(it.bitrate - 128000) }?.id)
                    }
                }
                is AudioTrack2 -> {
                    put(1, defaultSource.trackLabel)
                }
            }
        }
    }

    val multiTrackSet = if (media.isAd) {
        null
    } else {
        media.multiTrackSet?.mediaUrlTemplate
    }
    val textTracks: List<MediaText>? = media.mediaTexts
    val audioNormalizeParams: AudioNormalizeParams? = if (media.features.contains(Feature.AUDIO_PROCESSOR)) {
        media.audioNormalizeParams
    } else {
        null
    }
    val isLive = media.isLive
    val meta = if (media.isAd) {
        null
    } else {
        media.mediaMeta
    }
    val static = media.mediaResource
    val dimension = media.mediaDimension
    val manifestResource = if (media.isAd) {
        null
    } else {
        media.manifestResource
    }
    // INDEPENDENT_SEGMENTS survives only when sourceType equals NAVER ignoring case; every other
    // feature always passes through.
    val features = media.features.filter {
        if ("NAVER".equals(media.sourceType, true))
            true
        else
            it != Feature.INDEPENDENT_SEGMENTS
    }.toSet()

    val mediaSource = DefaultMediaStreamSource(media.mediaStreamSets, multiTrackSet, textTracks, audioNormalizeParams,
        isLive, startStream = defaultSource, selectedTrack = tracks.filterValues { it != null } as Map<Int, String>, selectedTrackGroupIndex = defaultStreamSetIndex,
        features = features, manifestResource = manifestResource, meta = meta, resource = static, dimension = dimension)

    val cacheKeyValue: String? = null
    // Live and ad sources get a null cache key; all other media are keyed by their meta id.
    mediaSource.setCacheKey(if (media.isLive || media.isAd || media.isLive) {
        cacheKeyValue
    } else {
        media.mediaMeta.id
    })
    mediaSource.setAdFlag(media.isAd)

    if (media.extras.isNotEmpty()) {
        mediaSource.extra.putAll(media.extras)
    }
    return mediaSource
}

private fun selectStream(
    streamSources: List<StreamSource>,
    targetResolution: Int,
    targetBitrate: Int = 128000,
    preferDefault: Boolean = false
): StreamSource {
    // Unless preferDefault is set, the first adaptive stream is taken without any target matching.
    // When there is none, or preferDefault is true, the target-based pick is used.
    return if (preferDefault) {
        selectDefaultStream(streamSources, targetResolution, targetBitrate)
    } else {
        streamSources.find { it.track.isAdaptive } ?: selectDefaultStream(streamSources, targetResolution, targetBitrate)
    }
}

private fun selectDefaultStream(streamSources: List<StreamSource>, targetResolution: Int, targetBitrate: Int): StreamSource {
    // A list made only of audio streams picks the bitrate nearest targetBitrate; for example,
    // 64000, 128000 and 192000 with target 128000 give 128000. Any video stream present sends the
    // choice to MediaStreamSelector with the DEFAULT_HIGH policy.
    return if (streamSources.all { it.isAudioTrack }) {
        streamSources.minBy { Math.abs(it.track.bitrate - targetBitrate) } ?: streamSources.first()
    } else {
        MediaStreamSelector.selectStream(streamSources, targetResolution, MediaStreamSelector.SelectionPolicy.DEFAULT_HIGH, targetResolution)
    }
}

internal fun createMediaSource(media: Media,
                               selectedTracks: Map<Int, String?> = emptyMap(),
                               playbackParams: PlaybackParams? = null): PlaybackSource {
    val connectedMedia = media.concatenatedMedia
    // Only more than one concatenated media builds a ConcatenatedMediaSource. A null, empty or
    // single-entry list builds from the outer media itself, not from that entry, and every entry
    // shares the same selectedTracks and playbackParams.
    return if (connectedMedia != null && connectedMedia.isNotEmpty() && connectedMedia.size > 1) {
        val mediaSource = connectedMedia.map { defaultMediaStreamSourceOf(it, selectedTracks, playbackParams) }
        ConcatenatedMediaSource(mediaSource)
    } else {
        defaultMediaStreamSourceOf(media, selectedTracks, playbackParams)
    }
}
