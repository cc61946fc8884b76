package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.community.post.Post
import api.response.ResponseValidator
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Executes the post call, retrying on I/O errors and HTTP 429 responses.
 * Timeouts are logged; a Retry-After header overrides the quadratic backoff.
 */
internal suspend fun retryPostCall(
    maxAttempts: Int,
    initialDelay: Long,
    call: Call<Post>,
): Response<Post> {
    for (attempt in 0 until maxAttempts) {
        // Quadratic backoff
        val delayTime = attempt * attempt * initialDelay
        try {
            // A Retrofit Call can be executed only once, so later attempts run a clone of the same
            // request.
            val actualCall = if (call.isExecuted) call.clone() else call
            val response = actualCall.execute()
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Validate and log if the error is a timeout
            if (
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (
                    e is InterruptedIOException &&
                        e.message?.contains(
                            "timeout",
                            ignoreCase = true,
                        ) == true
                ) ||
                e is SocketTimeoutException
            ) {
                val requestUrl = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(requestUrl, e)
            }
            if (attempt == maxAttempts - 1) {
                throw e
            }
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }
            if (!shouldRetry) {
                throw e
            }
            // A numeric Retry-After value in seconds plus 10 ms is clamped against initialDelay. A
            // non-numeric value, such as an HTTP date, falls back to the quadratic delay.
            val backOffDelay = (e as? HttpException)?.let {
                val headerValue = it.response()?.headers()?.get("Retry-After")
                headerValue?.let {
                    try {
                        (it.toLong() * 1000 + 10).coerceAtLeast(initialDelay)
                    } catch (nfe: NumberFormatException) {
                        delayTime
                    }
                } ?: delayTime
            } ?: delayTime
            // With initialDelay 100, the waits after attempts 0, 1 and 2 are 0, 100 and 400 ms.
            delay(backOffDelay)
        }
    }
    // Reached only when maxAttempts is zero or negative. Otherwise the last attempt either returns
    // or rethrows.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
