/*
 * Executes a single-post call with quadratic backoff, retrying only HTTP 429 and I/O failures and
 * logging timeouts on each failed attempt. The last attempt returns its response or rethrows its
 * exception.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

// Reports timeout failures together with the URL of the request that timed out
internal fun Exception.logTimeout(call: Call<*>) {
    val isTimeout =
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this is InterruptedByTimeoutException) ||
            (this is InterruptedIOException && this.message?.contains("timeout", true) == true) ||
            this is SocketTimeoutException
    if (isTimeout) {
        ResponseValidator.logTimeout(call.request().url.toUri().toString(), this)
    }
}

internal class PurchasedMediaRetry(
    private val retryCount: Int,
    private val baseDelay: Long,
    private val call: Call<WResponse<Post>>
) {
    suspend operator fun invoke(): Response<WResponse<Post>> {
        for (attempt in 0 until retryCount) {
            val delay = attempt * attempt * baseDelay
            try {
                // A Retrofit Call can run only once, so later attempts execute a fresh clone.
                val activeCall = if (call.isExecuted) call.clone() else call
                val response = activeCall.execute()
                // Throwing a 429 sends it into the retry path below. On the last attempt the 429
                // response is returned as is.
                if (response.code() == 429 && attempt < retryCount - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                // This runs for every failure, whether or not it is retried.
                e.logTimeout(call)
                if (attempt != retryCount - 1) {
                    // Only HTTP 429 responses and I/O failures are retried
                    val shouldRetry =
                        (e is HttpException && e.code() == 429) || e is IOException
                    if (shouldRetry) {
                        // A usable Retry-After header replaces the computed backoff
                        val finalDelay = if (e is HttpException) {
                            // Retry-After is read as seconds: "2" becomes 2010 ms, floored at
                            // baseDelay. A non-numeric value falls back to the quadratic delay.
                            e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }
                                ?.toLongOrNull()
                                ?.let { (it * 1000 + 10).coerceAtLeast(baseDelay) } ?: delay
                        } else {
                            delay
                        }
                        delay(finalDelay)
                        continue
                    }
                }
                throw e
            }
        }
        // The loop always returns or throws on its final attempt, so this is reached only when
        // retryCount is zero or negative.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
