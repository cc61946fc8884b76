/*
 * Runs a Retrofit posts call up to maxAttempts times, retrying IO errors and HTTP 429 after a
 * quadratic backoff or a Retry-After wait. Each attempt returns the response, throws, or sleeps
 * and loops, and timeouts are logged before the retry decision. On the last attempt a 429 is
 * returned as an ordinary response rather than thrown.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal class RecentMediaRetryCall(
    private val maxAttempts: Int,
    private val baseDelay: Long,
    private val call: Call<List<Post>>,
) {
    suspend fun executeWithRetry(): Response<List<Post>> {
        for (attempt in 0 until maxAttempts) {
            // This is the wait after this attempt fails: attempt 0 gives 0, attempt 1 gives
            // baseDelay, and attempt 2 gives 4 × baseDelay (400 with 100).
            val delayMs = (attempt * attempt) * baseDelay
            try {
                // A Retrofit Call can execute only once, so later attempts run a clone.
                val response = if (call.isExecuted) {
                    call.clone().execute()
                } else {
                    call.execute()
                }
                // Throwing an early 429 routes it into the retry path below.
                if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                val isTimeout =
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                        (e is InterruptedIOException && e.message?.contains(
                            "timeout",
                            ignoreCase = true
                        ) == true) || e is SocketTimeoutException

                if (isTimeout) ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)

                val isLastAttempt = attempt == maxAttempts - 1
                if (isLastAttempt) throw e

                val shouldRetry = when (e) {
                    is HttpException -> e.code() == 429
                    else -> e is IOException
                }
                if (!shouldRetry) throw e

                var actualDelay = delayMs
                if (e is HttpException) {
                    e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }
                        ?.let { retry ->
                            try {
                                // A numeric header plus 10, at least baseDelay, replaces the
                                // backoff: "5" with baseDelay 100 gives 5010.
                                val retryAfterMs = retry.toLong() * 1000 + 10
                                actualDelay = retryAfterMs.coerceAtLeast(baseDelay)
                            } catch (_: NumberFormatException) {
                            }
                        }
                }

                delay(actualDelay)
            }
        }
        // Reached only when maxAttempts is zero or less, because every last attempt either returns
        // or throws.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
