/*
 * Describes one playable source: streams, DRM, texts, headers, session and a mutable extra map.
 * The ad flag, cache key and start position live in extra under ExtraKeys, and default getters
 * read them back, so each setter and getter pair must use the same key. copyWith builds a variant
 * in which each argument defaults to the current value.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.Feature
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.player.audio.AudioNormalizeParams

interface PlaybackSource {

    val playbackInfo: StreamSource?

    val drmInfo: MediaResource?

    /**
     * 광고 재생중
     */
    val isAdPlayback: Boolean
        get() = extra[ExtraKeys.AD_EXTRA] == true

    val isPrepared: Boolean

    /**
     * 현재 콘텐츠의 기능을 확인합니다.
     */
    val features: Set<Feature>
        get() = Feature.SUPPORTED_FEATURES

    val mediaTexts: List<MediaText>?

    val extra: MutableMap<String, Any?>

    /**
     * Mutable, because HlsFallbackErrorInterceptor sets it to null before a retry.
     */
    var session: ManifestResource?

    val contentUri: Uri?
        get() = drmInfo?.coverImage

    var headers: Map<Int, String>

    var errorCount: Int

    val audioNormalizeParams: AudioNormalizeParams?

    val playbackParams: MediaDimension

    val timeline: MediaMeta?

    fun setAdFlag(isAd: Boolean) {
        // Stored under AD_EXTRA; isAdPlayback is true only when this value equals Boolean true, so
        // a missing entry reads as false.
        extra[ExtraKeys.AD_EXTRA] = isAd
    }

    val mediaId: String?

    /**
     * 필요한 값을 변경하기 위한 복사 메소드
     */
    fun copyWith(
        sources: List<MediaStreamSet> = this.sources,
        mediaId: String? = this.mediaId,
        texts: List<MediaText>? = this.mediaTexts,
        audioNormalizeParams: AudioNormalizeParams? = this.audioNormalizeParams,
        headers: Map<Int, String> = this.headers,
        position: StreamSource? = this.playbackInfo,
        timeline: MediaMeta? = this.timeline,
        drmInfo: MediaResource? = this.drmInfo,
        resolution: MediaDimension = this.playbackParams,
        session: ManifestResource? = this.session,
        adPlayback: Boolean = this.isAdPlayback,
        features: Set<Feature> = this.features,
        extra: MutableMap<String, Any?> = this.extra
    ): PlaybackSource


    // 캐시 키 지정
    fun setCacheKey(cacheKey: String?) {
        // Passing null stores a null value, and the cacheKey getter then returns null.
        extra[ExtraKeys.CACHE_KEY_EXTRA] = cacheKey
    }

    /**
     * A value that is not a String reads as null.
     */
    val cacheKey: String?
        get() = extra[ExtraKeys.CACHE_KEY_EXTRA] as? String

    // 시작 위치를 지정합니다
    fun setStartPosition(position: Long) {
        // Stored as a boxed Long, which the startPosition getter relies on.
        extra[ExtraKeys.START_POSITION_EXTRA] = position
    }

    /**
     * A missing or non-Long value gives 0; for example, an Int 500 put under this key reads as 0.
     */
    val startPosition: Long
        get() = extra[ExtraKeys.START_POSITION_EXTRA] as? Long ?: 0L

    val sources: List<MediaStreamSet>

    interface PlaybackSourceProvider {
        val source: PlaybackSource
    }

    /**
     * Keys shared by the default accessors above and by other readers of extra, such as
     * HlsFallbackErrorInterceptor using CACHE_KEY_EXTRA.
     */
    object ExtraKeys {
        /**
         * 플레이어 캐시 키
         */
        const val CACHE_KEY_EXTRA = "extra_player_cache_key"

        /**
         * 시작 위치에 대한 키
         */
        const val START_POSITION_EXTRA = "extra_start_position_key"

        /**
         * 시작 오프셋에 대한 키
         */
        const val START_OFFSET_EXTRA = "extra_start_offset_key"

        /**
         * 광고 재생 여부에 대한 키
         */
        const val AD_EXTRA = "extra_ad"
    }
}
