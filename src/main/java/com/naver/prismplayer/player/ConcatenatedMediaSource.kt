/*
 * Wraps one base playback source together with a list of sources to be concatenated, and answers
 * every PlaybackSource property and method by forwarding to the base source. Reads go straight to
 * the base, and the session, headers and error-count setters write through to it. The wrapper
 * therefore holds no playback state of its own besides the list, which is only stored here for
 * callers to read.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.audio.AudioNormalizeParams

/**
 * The list defaults to empty, in which case the wrapper behaves exactly like the base source
 * alone.
 */
class ConcatenatedMediaSource(private val baseSource: PlaybackSource, concatenatedSources: List<PlaybackSource> = emptyList()) :
    PlaybackSource {

    /**
     * Takes the first element as the base, so the base also stays at index 0 of the stored list;
     * an empty list throws IndexOutOfBoundsException here.
     */
    constructor(concatenatedSources: List<PlaybackSource>) : this(concatenatedSources[0], concatenatedSources)

    val concatenatedSources: List<PlaybackSource> = concatenatedSources

    override val mediaId: String? get() = baseSource.mediaId

    /**
     * Returns the base source's media id, the same value as mediaId.
     */
    val sourceUrl: String?
        get() = baseSource.mediaId

    override val sources: List<MediaStreamSet> get() = baseSource.sources

    /**
     * Yields 0 when the extra map has no start-offset entry or holds a value that is not a Long,
     * such as an Int.
     */
    val startOffset: Long
        get() = baseSource.extra[PlaybackSource.ExtraKeys.START_OFFSET_EXTRA] as? Long ?: 0L

    override val features: Set<Feature> get() = baseSource.features

    override val mediaTexts: List<MediaText>? get() = baseSource.mediaTexts

    override val extra: MutableMap<String, Any?> get() = baseSource.extra

    override var session: ManifestResource?
        get() = baseSource.session
        set(value) {
            baseSource.session = value
        }

    override fun setStartPosition(position: Long) {
        baseSource.setStartPosition(position)
    }

    override val isPrepared: Boolean get() = baseSource.isPrepared

    override val contentUri: Uri? get() = baseSource.contentUri

    override var headers: Map<Int, String>
        get() = baseSource.headers
        set(value) {
            baseSource.headers = value
        }


    override var errorCount: Int
        get() = baseSource.errorCount
        set(value) {
            baseSource.errorCount = value
        }

    override val playbackInfo: StreamSource? get() = baseSource.playbackInfo

    override val audioNormalizeParams: AudioNormalizeParams? get() = baseSource.audioNormalizeParams

    override val playbackParams: MediaDimension
        get() = baseSource.playbackParams

    override val timeline: MediaMeta? get() = baseSource.timeline

    override fun setAdFlag(isAd: Boolean) {
        baseSource.setAdFlag(isAd)
    }

    /**
     * Returns the base source's copy as is, so the result is not a ConcatenatedMediaSource and
     * drops the concatenated list.
     */
    override fun copyWith(
        streamSets: List<MediaStreamSet>,
        cacheKey: String?,
        mediaTexts: List<MediaText>?,
        audioNormalizeParams: AudioNormalizeParams?,
        selectedTrackGroup: Map<Int, String>,
        playbackInfo: StreamSource?,
        timeline: MediaMeta?,
        drmInfo: MediaResource?,
        dimension: MediaDimension,
        session: ManifestResource?,
        isAdPlaybackMediaSource: Boolean,
        features: Set<Feature>,
        extra: MutableMap<String, Any?>
    ) = baseSource.copyWith(
        streamSets,
        cacheKey,
        mediaTexts,
        audioNormalizeParams,
        selectedTrackGroup,
        playbackInfo,
        timeline,
        drmInfo,
        dimension,
        session,
        isAdPlaybackMediaSource,
        features,
        extra
    )

    override fun setCacheKey(cacheKey: String?) {
        baseSource.setCacheKey(cacheKey)
    }

    override val isAdPlayback: Boolean
        get() = baseSource.isAdPlayback
    override val drmInfo: MediaResource?
        get() = baseSource.drmInfo

}
