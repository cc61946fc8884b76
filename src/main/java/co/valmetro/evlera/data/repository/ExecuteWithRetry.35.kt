/*
 * Runs a Retrofit Post call synchronously inside a suspend function, retrying on HTTP 429 and
 * IOException with quadratic backoff or the server's Retry-After value. Timeouts are logged
 * through ResponseValidator, and isTimeout only feeds that logging without affecting retries.
 */
package co.valmetro.evlera.data.repository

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

suspend fun Call<Post>.executeWithRetry(
    retryLimit: Int, baseDelay: Long
): Response<Post> {
    // A failure on attempt n waits n*n*baseDelay: with baseDelay 100, failures on attempts 0, 1
    // and 2 wait 0, 100 and 400 ms. With a retryLimit of 0 or less, no attempt runs and the final
    // IllegalStateException is thrown.
    repeat(retryLimit) { attempt ->
        var delayMs = attempt * attempt * baseDelay
        try {
            // A Call can be executed only once, so later attempts run a clone.
            val callToExecute = if (this.isExecuted) {
                this.clone()
            } else {
                this
            }
            val response = callToExecute.execute()
            // On the last attempt a 429 is returned as a normal response instead of being thrown.
            if (response.code() != 429 || attempt == retryLimit - 1) {
                return response
            }
            throw HttpException(response)
        } catch (e: Exception) {
            if (e.isTimeout()) {
                val requestUrl = this.request().url.toUri().toString()
                ResponseValidator.logTimeout(requestUrl, e)
            }
            val shouldRetry =
                attempt != retryLimit - 1 && if (e is HttpException) e.code() == 429 else e is IOException
            if (shouldRetry) {
                if (e is HttpException) {
                    val retryAfterHeader = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfterHeader.isNullOrEmpty()) {
                        try {
                            val retryAfterSeconds = retryAfterHeader.toLong()
                            // A Retry-After of 3 gives 3010 ms, raised to baseDelay if smaller.
                            val suggestedDelay = retryAfterSeconds * 1000 + 10
                            delayMs = suggestedDelay.coerceAtLeast(baseDelay)
                        } catch (_: NumberFormatException) {
                            // keep the default backoff delay
                        }
                    }
                }
                delay(delayMs)
            } else {
                throw e
            }
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

private fun Exception.isTimeout(): Boolean {
    // The InterruptedByTimeoutException case is checked only from SDK level O upward.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this is InterruptedByTimeoutException) {
        return true
    }
    if (this is InterruptedIOException && this.message?.contains("timeout", ignoreCase = true) == true) {
        return true
    }
    if (this is SocketTimeoutException) {
        return true
    }
    return false
}
