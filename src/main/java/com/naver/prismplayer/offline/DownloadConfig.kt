package com.naver.prismplayer.offline

/**
 * 다운로드 설정정보를 담고 있다.
 * @property minRetryCount 자동재시도 최소 갯수
 * @property maxParallelDownloads 다운로드 작업 최대 동시 실행 갯수
 */
data class DownloadConfig(
    val maxParallelDownloads: Int = DEFAULT_MAX_PARALLEL_DOWNLOADS,
    val minRetryCount: Int = DEFAULT_MIN_RETRY_COUNT,
    val progressUpdateIntervalMillis: Long = DEFAULT_PROGRESS_UPDATE_INTERVAL_MILLIS
) {
    companion object {
        /**
         * Defaults are 3 concurrent downloads, at least 5 retries and a 1,000 ms (one second)
         * progress interval.
         */
        const val DEFAULT_MAX_PARALLEL_DOWNLOADS = 3
        const val DEFAULT_MIN_RETRY_COUNT = 5
        const val DEFAULT_PROGRESS_UPDATE_INTERVAL_MILLIS = 1_000L
    }
}
