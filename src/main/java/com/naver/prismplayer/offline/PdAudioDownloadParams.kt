package com.naver.prismplayer.offline

import androidx.annotation.IntRange
import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Codec
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Companion.DEFAULT_ACCEPT_CODECS
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Companion.DEFAULT_QUALITY
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Quality
import com.naver.prismplayer.utils.QueryBuilder

/**
 * AudioCloud 2.0 플랫폼 PD 콘텐츠를 위한 다운로드 파라미터 집합입니다.
 *
 * @property minStorageSpacePercentage 다운로드에 필요한 최소 저장 공간 비율입니다.
 * 이때 사용 가능한 공간의 비율을 전체 공간의 퍼센테이지로 환산하여 제한합니다.
 * @property downloadCoverImage 커버 이미지 다운로드 여부입니다.
 * @property acceptCodecs 음원에 대한 코덱 우선순위를 지정합니다.
 * @property quality 음원의 품질을 지정합니다.
 * @property urlExpirationTime 만료시간을 지정합니다.
 *
 * @see DownloadParams
 */
data class PdAudioDownloadParams constructor(
    @IntRange(from = 0, to = 100)
    override val minStorageSpacePercentage: Int = 10,
    override val downloadCoverImage: Boolean = true,
    override val acceptCodecs: List<Codec> = DEFAULT_ACCEPT_CODECS,
    override val quality: Quality = DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600
) : DownloadParams {

    /**
     * URL 쿼리 파라미터 형태의 문자열로 변환합니다.
     *
     * @see AudioCloudParams
     */
    override fun toQueryString(): String = QueryBuilder().apply {
        // An empty acceptCodecs leaves the key out. Otherwise the codecs are joined with commas in
        // priority order, so two codecs become "first,second".
        if (acceptCodecs.isNotEmpty()) appendRaw("acceptCodecs", acceptCodecs.joinToString(","))
        // These keys are always written, in the same order as the DRM variant but without its
        // userId and DRM fields.
        appendRaw("quality", quality)
        appendRaw("urlExpirationTime", urlExpirationTime)
    }.toString()
}
