/*
 * Retry count and delay between tries in milliseconds. DEFAULT allows up to Integer.MAX_VALUE
 * retries, one second apart.
 */
package com.naver.chatting.library.model

class RetryOptions(
    val retryCount: Int,
    val intervalMills: Long
) {
    companion object Options {
        val DEFAULT = RetryOptions(Integer.MAX_VALUE, 1000L)
    }
}
