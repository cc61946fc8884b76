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
 * Every PlaybackSource member delegates to baseSource. concatenatedSources is only stored and
 * exposed here, not used.
 */
class ConcatenatedMediaSource(private val baseSource: PlaybackSource, concatenatedSources: List<PlaybackSource> = emptyList()) :
    PlaybackSource {

    /**
     * The first element becomes baseSource and also stays in concatenatedSources. An empty list
     * throws IndexOutOfBoundsException.
     */
    constructor(concatenatedSources: List<PlaybackSource>) : this(concatenatedSources[0], concatenatedSources)

    val concatenatedSources: List<PlaybackSource> = concatenatedSources

    override fun getMediaId(): String? = baseSource.mediaId

    override val sourceUrl: String?
        get() = baseSource.sourceUrl

    override fun getSources(): List<MediaStreamSet> = baseSource.sources

    override val startOffset: Long
        get() = baseSource.startOffset

    override fun getFeatures(): Set<Feature> = baseSource.features

    override fun getMediaTexts(): List<MediaText>? = baseSource.mediaTexts

    override fun getExtra(): Map<String, Any> = baseSource.extra

    override fun setSession(session: ManifestResource?) {
        baseSource.setSession(session)
    }

    override fun setPosition(position: Long) {
        baseSource.setPosition(position)
    }

    override fun isPrepared(): Boolean = baseSource.isPrepared

    override fun getContentUri(): Uri? = baseSource.contentUri

    override var headers: MutableMap<Int, String>
        get() = baseSource.headers
        set(value) {
            // Writes go to baseSource, so the change is visible through baseSource as well.
            baseSource.headers = value
        }

    override fun getSession(): ManifestResource? = baseSource.session

    override var errorCount: Int
        get() = baseSource.errorCount
        set(value) {
            // Shares the error count with baseSource rather than keeping a separate one.
            baseSource.errorCount = value
        }

    override fun getPlaybackInfo(): StreamSource? = baseSource.playbackInfo

    override fun getAudioNormalizeParams(): AudioNormalizeParams? = baseSource.audioNormalizeParams

    override val playbackParams: MediaDimension
        get() = baseSource.playbackParams

    override fun getTimeline(): MediaMeta? = baseSource.timeline

    override fun setAdFlag(isAd: Boolean) {
        baseSource.setAdFlag(isAd)
    }

    /**
     * Returns whatever baseSource.copyWith returns, so concatenatedSources is not carried into the
     * copy.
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
        extra: Map<String, Any>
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

    override fun setCacheKeyValue(cacheKeyValue: String?) {
        baseSource.setCacheKeyValue(cacheKeyValue)
    }

    override val isAdPlayback: Boolean
        get() = baseSource.isAdPlayback
    override val drmInfo: MediaResource?
        get() = baseSource.drmInfo

}
