package com.naver.prismplayer.offline

/**
 * ## Retry policy for downloads
 */
interface RetryPolicy {
    /** The least free storage, in percent, that a download needs. */
    val minStorageSpacePercentage: Int

    /** Whether the cover image is downloaded too. */
    val downloadCoverImage: Boolean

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
