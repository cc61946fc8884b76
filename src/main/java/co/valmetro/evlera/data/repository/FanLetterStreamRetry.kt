package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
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
 * Executes the stream call, retrying on I/O errors and HTTP 429 responses.
 * Timeouts are logged; a Retry-After header overrides the quadratic backoff.
 */
internal suspend fun retryStreamCall(
    maxAttempts: Int,
    initialDelay: Long,
    call: Call<WResponse<Post>>,
): Response<WResponse<Post>> {
    for (attempt in 0 until maxAttempts) {
        // Quadratic backoff
        val delayTime = attempt * attempt * initialDelay
        try {
            // Retrofit rejects a second execute() on the same Call, so an already executed call is
            // cloned before it runs again.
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
            // The final attempt rethrows whatever failed, whether or not it is retryable.
            if (attempt == maxAttempts - 1) {
                throw e
            }
            // Only HTTP 429 and I/O failures are retried. Anything else is rethrown at once.
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }
            if (!shouldRetry) {
                throw e
            }
            // Retry-After, if it parses as a number, is turned into ms, increased by 10 and
            // clamped. An unparsable or missing header keeps the quadratic delay.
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
            delay(backOffDelay)
        }
    }
    // Reached only when maxAttempts is zero or negative.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
