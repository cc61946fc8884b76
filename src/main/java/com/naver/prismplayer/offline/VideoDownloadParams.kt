package com.naver.prismplayer.offline

import androidx.annotation.IntRange

/**
 * 비디오를 위한 다운로드 정보 집합입니다.
 *
 * @property minStorageSpacePercentage 다운로드에 필요한 최소 저장 공간 비율입니다.
 * 이때 사용 가능한 공간의 비율을 전체 공간의 퍼센테이지로 환산하여 제한합니다.
 * @property downloadCoverImage 커버 이미지 다운로드 여부입니다.
 * @property licenseRequired DRM 라이센스 다운로드 여부입니다.
 * @property preferredResolution 선호하는 해상도입니다.
 *
 * @see RetryPolicy
 */
data class VideoDownloadParams(
    @IntRange(from = 0, to = 100)
    override val minStorageSpacePercentage: Int = 10,
    override val downloadCoverImage: Boolean = true,
    val licenseRequired: Boolean = true,
    val preferredResolution: Int = 720
) : RetryPolicy
