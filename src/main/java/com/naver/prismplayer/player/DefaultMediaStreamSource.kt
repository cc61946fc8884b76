package com.naver.prismplayer.player

import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.trackType

data class DefaultMediaStreamSource @JvmOverloads constructor(
    override val streamSets: List<MediaStreamSet>,
    override val multiTrackUrlTemplate: String? = null,
    override val textTracks: List<MediaText>? = null,
    override val audioNormalizeParam: AudioNormalizeParams? = null,
    override val isLive: Boolean = false,
    override val extra: MutableMap<String, Any> = mutableMapOf(),

    override val startStream: StreamSource? = null,
    // defaults to the track of the start stream
    override var selectedTrack: Map<Int, String> = startStream?.let {
        /**
         * This default reads startStream, so startStream must stay declared before selectedTrack.
         * With no start stream the selection starts empty. Otherwise it holds one entry, keyed by
         * the start track's type and valued with its label.
         */
        mapOf(startStream.track.trackType() to startStream.trackLabel)
    } ?: emptyMap(),
    override var selectedTrackGroupIndex: Int = -1,

    override val features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    override var manifestResource: ManifestResource? = null,
    override val meta: MediaMeta? = null,
    override val resource: MediaResource? = null,
    override val dimension: MediaDimension = MediaDimension()

) : MediaStreamSource {

    // keeps the current selectedTrackGroupIndex
    override fun copyWith(
        streamSets: List<MediaStreamSet>,
        multiTrackUrlTemplate: String?,
        textTracks: List<MediaText>?,
        audioNormalizeParam: AudioNormalizeParams?,
        selectedTrackGroup: Map<Int, String>,
        startStream: StreamSource?,
        meta: MediaMeta?,
        resource: MediaResource?,
        dimension: MediaDimension,
        manifestResource: ManifestResource?,
        isLive: Boolean,
        features: Set<Feature>,
        extra: MutableMap<String, Any>
    ): MediaStreamSource = copy(
        streamSets = streamSets,
        multiTrackUrlTemplate = multiTrackUrlTemplate,
        textTracks = textTracks,
        audioNormalizeParam = audioNormalizeParam,
        isLive = isLive,
        extra = extra,
        startStream = startStream,
        selectedTrack = selectedTrackGroup,
        features = features,
        manifestResource = manifestResource,
        meta = meta,
        resource = resource,
        dimension = dimension
    )
}
