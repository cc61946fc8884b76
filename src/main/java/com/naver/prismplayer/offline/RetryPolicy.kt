package com.naver.prismplayer.offline

/**
 * ## Retry policy for downloads
 */
interface RetryPolicy {
    /**
     * By default, retries are enabled with up to 10 attempts.
     */
    fun getMaxRetries(): Int = DEFAULT_MAX_RETRIES

    fun isRetryEnabled(): Boolean = DEFAULT_RETRY_ENABLED

    companion object {
        const val DEFAULT_MAX_RETRIES = 10
        const val DEFAULT_RETRY_ENABLED = true
    }
}
