/*
 * Bundles stream sets, text tracks, manifest, metadata and track selection into a data class that
 * implements PlaybackSource, mostly by forwarding each overridden property to one constructor
 * field. The mutable properties (selected track map, group index and manifest resource) are
 * backing vars, so the interface setters change this instance's state and also its data class
 * equality. copyWith builds a new instance through the generated copy.
 */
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

/**
 * Because the var fields are in the primary constructor, they take part in equals and hashCode.
 * Changing one after the instance is placed in a hash-based collection changes its hash. copy is
 * shallow, so an instance and its copies share the same extra map.
 */
data class DefaultMediaStreamSource @JvmOverloads constructor(
    val streamSets: List<MediaStreamSet>,
    val multiTrackUrlTemplate: String? = null,
    val textTracks: List<MediaText>? = null,
    val audioNormalizeParam: AudioNormalizeParams? = null,
    val isLive: Boolean = false,
    override val extra: MutableMap<String, Any?> = mutableMapOf(),

    val startStream: StreamSource? = null,
    // defaults to the track of the start stream
    var selectedTrack: Map<Int, String> = startStream?.let {
        /**
         * When startStream is set, the map holds one entry: the key is the track type of its track
         * and the value is its track label. A null startStream gives an empty map.
         */
        mapOf(startStream.track.trackType() to startStream.trackLabel)
    } ?: emptyMap(),
    var selectedTrackGroupIndex: Int = -1,

    override val features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    var manifestResource: ManifestResource? = null,
    val meta: MediaMeta? = null,
    val resource: MediaResource? = null,
    val dimension: MediaDimension = MediaDimension()

) : PlaybackSource {

    override val playbackInfo: StreamSource? get() = startStream
    override val drmInfo: MediaResource? get() = resource
    override val isPrepared: Boolean get() = isLive
    override val mediaTexts: List<MediaText>? get() = textTracks
    // Writes go straight to manifestResource, so a later copy carries the new value over.
    override var session: ManifestResource?
        get() = manifestResource
        set(value) { manifestResource = value }
    override var headers: Map<Int, String>
        get() = selectedTrack
        set(value) { selectedTrack = value }
    override var errorCount: Int
        get() = selectedTrackGroupIndex
        set(value) { selectedTrackGroupIndex = value }
    override val audioNormalizeParams: AudioNormalizeParams? get() = audioNormalizeParam
    override val playbackParams: MediaDimension get() = dimension
    override val timeline: MediaMeta? get() = meta
    override val mediaId: String? get() = multiTrackUrlTemplate
    // Returns the same list reference that was passed in, not a defensive copy.
    override val sources: List<MediaStreamSet> get() = streamSets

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
        extra: MutableMap<String, Any?>
    ): PlaybackSource = copy(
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
