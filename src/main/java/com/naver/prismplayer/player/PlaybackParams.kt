/*
 * Holds mutable player tuning settings: ABR start, resolution and bitrate bounds, buffer
 * thresholds, caching, timeouts and seek behavior, mostly with preset defaults. Callers set the
 * var properties directly or get a per-media instance from PlaybackParamsFactory, and
 * resolveInitialResolution picks a start resolution from them, falling back to the shared DEFAULT.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.quality.QualityEstimator

/**
 * 플레이어 동작 설정을 위한 데이터 클래스
 *
 * @property initialBitrate ABR 시작비트레이트(bps)
 * @property initialResolution 시작시 적용될 비디오 해상도
 * @property minResolution 허용할 최소 비디오 해상도
 * @property maxResolution 허용할 최대 비디오 해상도
 * @property defaultResolution 기본 비디오 해상도
 */
data class PlaybackParams(
    var initialBitrate: Long = -1L,
    var initialResolution: Int = -1,
    var defaultResolution: Int = 720,
    var maxResolution: Int = 1080,
    var minResolution: Int = 0,
    var maxBitrate: Long = 0L,
    var minBitrate: Long = 0L,
    var minBufferMs: Int = 25000,
    var maxBufferMs: Int = 30000,
    var bufferForPlaybackMs: Int = 2500,
    var bufferForPlaybackAfterRebufferMs: Int = 5000,
    var minDurationForQualityIncreaseMs: Int = 10000,
    var maxDurationForQualityDecreaseMs: Int = 25000,
    var minDurationToRetainAfterDiscardMs: Int = 25000,
    var maxDurationForCatchUpLiveLatency: Int = 2500,
    var bandwidthFraction: Float = 0.75f,
    var bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.5f,
    var minTimeBetweenBufferReevaluationMs: Long = 2000L,
    var allowedVideoJoiningTimeMs: Long = 15000L,
    var cacheStrategy: CacheStrategy = CacheStrategy.NONE,
    var cacheId: String? = null,
    var abrStrategy: AbrStrategy = AbrStrategy.BANDWIDTH,
    var passiveAdaptation: Boolean = false,
    var fitToViewport: Boolean = true,
    var minDurationForSwitchToSteadyState: Long = 15000,
    var reduceDataUsage: Boolean = true,
    var connectionTimeoutMs: Int = 8000,
    var readTimeoutMs: Int = 8000,
    var seekParams: SeekParams = SeekParams.DEFAULT,
    var preferredVideoMimeTypes: Set<String> = setOf()
) {
    /**
     * Declared in the class body, so equals, hashCode, toString and copy ignore it and a copy
     * starts false; the same holds for hasCuePoints.
     */
    var prepared = false

    /** Whether the media has ad cue points (an ad request). */
    var hasCuePoints = false

    /**
     * These deprecated aliases forward to the constructor properties, so writing either name
     * changes the same value.
     */
    @Deprecated("use defaultResolution")
    var defaultVideoResolution: Int
        get() = defaultResolution
        set(value) {
            defaultResolution = value
        }

    @Deprecated("use maxResolution")
    var maxVideoResolution: Int
        get() = maxResolution
        set(value) {
            maxResolution = value
        }

    @Deprecated("use minResolution")
    var minVideoResolution: Int
        get() = minResolution
        set(value) {
            minResolution = value
        }

    /**
     * Order is explicit initialResolution, then an estimate from initialBitrate, then DEFAULT. For
     * example, 480 returns 480, while -1 with initialBitrate 0 returns DEFAULT.initialResolution,
     * which is -1 unless DEFAULT was changed.
     */
    fun resolveInitialResolution() = if (initialResolution > 0) {
        initialResolution
    } else {
        if (initialBitrate > 0) {
            QualityEstimator.estimateResolution(initialBitrate)
        } else DEFAULT.initialResolution
    }

    companion object {
        /**
         * Values are in microseconds: 1000 * 1000 = 1,000,000 is one second and 750 * 1000 =
         * 750,000 is 0.75 s.
         */
        const val MAX_BUFFER_DURATION_US = 1000 * 1000L
        const val QUALITY_SWITCH_DELAY_US = 750 * 1000L
        const val DEFAULT_AUDIO_BITRATE = 128 * 1000

        /**
         * This is a single shared instance with mutable properties, so changing it alters the
         * fallback every resolveInitialResolution call uses.
         */
        @JvmField
        val DEFAULT = PlaybackParams()
    }

    interface PlaybackParamsFactory {
        fun create(media: Media): PlaybackParams
    }
}
