/*
 * Fetches attachment play info through a Retrofit call and hands back the last Response. Each
 * attempt reuses the call, or a clone of it once executed. Every exception is checked for timeouts
 * and logged before the retry decision. A final attempt that is rate limited returns its 429
 * response rather than throwing.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.video.cvideo.AttachmentPlayInfo
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Attachment play info fetch: up to [maxAttempts] attempts with quadratic backoff; I/O failures and HTTP 429 are retried,
 * a 429 Retry-After header (+10, at least [delayMillis]) replaces the backoff, other HTTP errors stop without retry.
 */
internal suspend fun executeAttachmentWithRetry(
    maxAttempts: Int,
    delayMillis: Long,
    call: Call<AttachmentPlayInfo>
): Response<AttachmentPlayInfo> {
    for (i in 0 until maxAttempts) {
        // This is the wait after attempt i fails: with delayMillis 100, attempt 0 retries at once,
        // attempt 1 waits 100 ms and attempt 2 waits 400 ms.
        var sleepTimeDelay = i * i * delayMillis
        return try {
            // A Retrofit call can execute only once, so later attempts run a fresh clone.
            val effectiveCall = if (call.isExecuted) call.clone() else call
            val response = effectiveCall.execute()
            // Turns a 429 into an exception so the catch path retries it; on the last attempt the
            // 429 response is returned as is.
            if (response.code() == 429 && i < maxAttempts - 1) throw HttpException(response)
            response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (isTimeout) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }
            // The last attempt rethrows whatever failed, even an error that would otherwise be
            // retried.
            if (i == maxAttempts - 1) throw e
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                else -> e is IOException
            }
            if (!shouldRetry) throw e
            if (e is HttpException) {
                val response = e.response()
                val retryAfterSeconds = response?.headers()?.get("Retry-After")
                if (!retryAfterSeconds.isNullOrEmpty()) {
                    try {
                        // Retry-After "30" yields 30010. Results below delayMillis are raised to
                        // it, and unparseable values leave the computed wait.
                        sleepTimeDelay = (retryAfterSeconds.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                    } catch (ignored: NumberFormatException) {}
                }
            }
            delay(sleepTimeDelay)
            continue
        }
    }
    // Reached only when maxAttempts is zero or negative, since every attempt returns, throws or
    // continues.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
