/*
 * Executes a Retrofit posts call synchronously, retrying up to maxAttempts times. Only
 * IOExceptions and HTTP 429 responses are retried. Other outcomes return or rethrow at once.
 * Timeouts are logged with the request URL before the retry decision.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class RecentMediaPostsRetry(
    private val maxAttempts: Int,
    private val baseDelayMs: Long,
    private val call: Call<List<Post>>
) {
    /** Runs [Call.execute] with quadratic backoff, honouring Retry-After on HTTP 429. */
    suspend fun execute(): Response<List<Post>> {
        // The wait after a failed attempt grows with attemptIndex². With base 100 ms, attempts 0,
        // 1 and 2 wait 0, 100 and 400 ms.
        repeat(maxAttempts) { attemptIndex ->
            val delayMs = attemptIndex * attemptIndex * baseDelayMs
            try {
                // A Retrofit Call can be executed only once, so later attempts run a clone.
                val callToRun = if (call.isExecuted) call.clone() else call
                val response = callToRun.execute()
                // A 429 is turned into an exception so it reaches the retry logic. On the last
                // attempt the 429 response is returned as is.
                if (response.code() == 429 && attemptIndex < maxAttempts - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                val isTimeout = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is java.nio.channels.InterruptedByTimeoutException -> true
                    e is java.io.InterruptedIOException && (e.message?.contains("timeout", ignoreCase = true) == true) -> true
                    e is java.net.SocketTimeoutException -> true
                    else -> false
                }
                if (isTimeout) {
                    val url = call.request().url.toUri().toString()
                    ResponseValidator.logTimeout(url, e)
                }
                val isRetryable = e is HttpException || e is IOException
                val retryAfterMs = if (e is HttpException) {
                    val retryAfterHeader = e.response()?.headers()?.get("Retry-After")
                    // Retry-After is read as seconds: "2" gives 2010 ms, never below baseDelayMs.
                    // A non-numeric value falls back to the backoff delay.
                    retryAfterHeader?.toLongOrNull()?.let { (it * 1000 + 10).coerceAtLeast(baseDelayMs) } ?: delayMs
                } else delayMs
                val isLastAttempt = attemptIndex == maxAttempts - 1
                val shouldRetry = isRetryable && !isLastAttempt &&
                    (e !is HttpException || e.code() == 429)
                if (shouldRetry) {
                    delay(retryAfterMs)
                } else {
                    throw e
                }
            }
        }
        // This is reached only when maxAttempts is zero or negative, because every run of the loop
        // body either returns, throws or loops again.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
