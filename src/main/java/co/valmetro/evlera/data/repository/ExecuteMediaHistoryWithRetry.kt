/*
 * Executes a Retrofit media-history call synchronously for up to retryCount attempts. IOExceptions
 * and 429 responses are retried after a suspending wait. Timeout-type exceptions are logged before
 * that decision. Any other failure, or a failure on the final attempt, is rethrown.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.media.MediaHistory
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

suspend fun executeMediaHistoryWithRetry(
    retryCount: Int,
    delay: Long,
    call: Call<MediaHistory>,
): Response<MediaHistory> {
    for (attempt in 0 until retryCount) {
        try {
            // Retrofit forbids executing the same Call twice, so a clone is used once the original
            // has run.
            val callCopy = if (call.isExecuted) call.clone() else call
            val response = callCopy.execute()
            // A 429 before the final attempt becomes an HttpException so the catch path retries
            // it.
            if (response.code() == 429 && attempt < retryCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Timeouts are reported before deciding whether to retry
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }

            // The last attempt never waits; its exception propagates unchanged.
            if (attempt == retryCount - 1) throw e

            val shouldRetry = if (e is HttpException) {
                e.code() == 429
            } else e is IOException

            if (!shouldRetry) throw e

            val errorDelay = if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    // A numeric Retry-After header wins, e.g. "2" gives 2010 ms, but it never goes
                    // below delay; a non-numeric value falls back to backoff.
                    try {
                        (retryAfter.toLong() * 1000 + 10).coerceAtLeast(delay)
                    } catch (nfe: NumberFormatException) {
                        delay * (attempt * attempt)
                    }
                } else {
                    delay * (attempt * attempt)
                }
            } else {
                // The wait is delay times attempt squared, so the first retry follows immediately.
                delay * (attempt * attempt)
            }

            delay(errorDelay)
        }
    }
    // Only retryCount of zero or less reaches here, since the loop body never runs.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
