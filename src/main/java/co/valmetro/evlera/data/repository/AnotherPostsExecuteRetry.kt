/*
 * Runs a Retrofit post call synchronously, retrying on HTTP 429 and I/O failures with growing
 * pauses and logging any timeout it meets. A 429 is turned into an HttpException so it shares the
 * catch path with thrown errors, where the code decides to sleep and loop or to rethrow.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Up to [maxAttempts] attempts total, waiting `attempt * attempt * baseDelayMs` (or a delay derived
 * from the `Retry-After` header on HTTP 429) between attempts, retried on [HttpException] 429 or [IOException].
 */
internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelayMs: Long,
    call: Call<WResponse<Post>>,
): Response<WResponse<Post>> {
    // attempt counts from 0, so with baseDelayMs 100 the pause after a failed attempt 0, 1 and 2
    // is 0 ms, 100 ms and 400 ms.
    repeat(maxAttempts) { attempt ->
        var delayMs = attempt * attempt * baseDelayMs
        try {
            // A Retrofit Call may be executed only once, so each attempt after the first runs a
            // fresh clone.
            val response = (if (call.isExecuted) call.clone() else call).execute()
            // On the last attempt a 429 is returned as an ordinary response rather than thrown.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        e is InterruptedByTimeoutException -> true

                e is InterruptedIOException &&
                        e.message?.contains("timeout", ignoreCase = true) == true -> true

                e is SocketTimeoutException -> true
                else -> false
            }

            if (isTimeout) {
                ResponseValidator.logTimeout(
                    call.request().url.toUri().toString(), e
                )
            }
            // Timeouts are logged before this check, so one on the last attempt is still recorded
            // before it propagates.
            if (attempt == maxAttempts - 1) throw e
            when (e) {
                is HttpException -> {
                    if (e.code() == 429) {
                        val retryAfterStr = e.response()?.headers()?.get("Retry-After")
                        if (!retryAfterStr.isNullOrEmpty()) {
                            // A non-numeric Retry-After keeps the quadratic delay; a value of "5"
                            // passes 5010 to clamp.
                            val seconds = try {
                                retryAfterStr.toLong() * 1000 + 10
                            } catch (ex: NumberFormatException) {
                                null
                            }
                            if (seconds != null) {
                                try {
                                    // The Retry-After pause is never shorter than baseDelayMs.
                                    delayMs = seconds.coerceAtLeast(baseDelayMs)
                                } catch (ex: NumberFormatException) {
                                }
                            }
                        }
                        delay(delayMs)
                        return@repeat
                    }
                }

                is IOException -> delay(delayMs).also { return@repeat }
            }
            // Exceptions other than a 429 HttpException or an IOException fail at once, without
            // further attempts.
            throw e
        }
    }
    // Reached only when maxAttempts is zero or negative, since each loop pass returns, continues
    // or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
