package com.naver.prismplayer.offline

import android.net.Uri
import androidx.annotation.IntRange

/**
 * AudioCloud 1.0 플랫폼 컨텐츠를 위한 다운로드 파라미터입니다.
 *
 * @property minStorageSpacePercentage 다운로드에 필요한 최소 저장 공간 비율입니다.
 * @property downloadCoverImage 커버 이미지 다운로드 여부입니다.
 * @property baseUri 오디오소스 URI입니다.
 * @property hmac 오디오클라우드 1.0 서명 정보입니다.
 * @property requestHeaders 요청 헤더 정보입니다.
 * @property kbps 요청할 오디오 소스 퀄리티 정보입니다.
 * @property extra 추가 파라미터 정보입니다.
 *
 * @see RetryPolicy
 */
@Deprecated("AudioCloud 2.0 파라미터인 `AudioSourceDownloadParams` 사용.")
data class LegacyAudioSourceDownloadParams constructor(
    @IntRange(from = 0, to = 100)
    override val minStorageSpacePercentage: Int = 10,
    override val downloadCoverImage: Boolean = true,
    val baseUri: Uri,
    val hmac: String? = null,
    val requestHeaders: Map<String, String> = mapOf(),
    val kbps: String? = null,
    val extra: String? = null
) : RetryPolicy
