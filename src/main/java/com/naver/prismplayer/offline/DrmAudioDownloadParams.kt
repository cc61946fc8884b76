package com.naver.prismplayer.offline

import androidx.annotation.IntRange
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Codec
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Companion.DEFAULT_ACCEPT_CODECS
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Companion.DEFAULT_QUALITY
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Quality
import com.naver.prismplayer.utils.QueryBuilder

/**
 * AudioCloud 2.0 플랫폼 DRM 콘텐츠를 위한 다운로드 파라미터 집합입니다.
 *
 * 파라미터를 쿼리 파라미터 스트링 형태로 얻어오기 위해서는 [toQueryString] 함수를 사용하세요.
 *
 * @property minStorageSpacePercentage 다운로드에 필요한 최소 저장 공간 비율입니다.
 * 이때 사용 가능한 공간의 비율을 전체 공간의 퍼센테이지로 환산하여 제한합니다.
 * @property downloadCoverImage 커버 이미지 다운로드 여부입니다.
 * @property acceptCodecs 음원에 대한 코덱 우선순위를 지정합니다.
 * @property quality 음원의 품질을 지정합니다.
 * @property urlExpirationTime 만료시간을 지정합니다.
 * @property userId 사용자 식별자입니다.
 * @property drmType DRM 보호 구성을 지정합니다.
 * @property drmExpirationTimestamp DRM 컨텐츠를 사용할 수 있는 만료 타임스탬프를 지정합니다.
 *
 * @see toQueryString
 * @see DownloadParams
 */
data class DrmAudioDownloadParams constructor(
    @IntRange(from = 0, to = 100)
    override val minStorageSpacePercentage: Int = 10,
    override val downloadCoverImage: Boolean = true,
    override val acceptCodecs: List<Codec> = DEFAULT_ACCEPT_CODECS,
    override val quality: Quality = DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600,
    val userId: String,
    val drmType: ProtectionSystem,
    val drmExpirationTimestamp: Long? = null
) : DownloadParams {

    /**
     * URL 쿼리 파라미터 형태의 문자열로 변환합니다.
     *
     * @see AudioCloudParams 참고
     */
    override fun toQueryString(): String =
        QueryBuilder().apply {
            // An empty list drops the acceptCodecs key entirely rather than sending an empty
            // value.
            if (acceptCodecs.isNotEmpty()) {
                // Codecs are joined with commas in list order, which is their priority order. Each
                // element is rendered by its toString, so two codecs give "first,second".
                appendRaw("acceptCodecs", acceptCodecs.joinToString(","))
            }
            appendRaw("quality", quality)
            appendRaw("urlExpirationTime", urlExpirationTime)
            // userId and drmType are required constructor values, so both keys are always written.
            appendRaw("userId", userId)
            appendRaw("drmType", drmType)
            // The timestamp is the only nullable field here, and it alone goes through
            // appendNonNull.
            appendNonNull("drmExpirationTimestamp", drmExpirationTimestamp)
        }.toString()
}
