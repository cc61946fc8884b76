package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.media.RehearsalPlayInfo
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Executes a Retrofit [Call] with quadratic-backoff retry on transient failures.
 * Handles IOException and HTTP 429, and reports timeouts.
 */
internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelay: Long,
    call: Call<RehearsalPlayInfo>
): Response<RehearsalPlayInfo> {
    repeat(maxAttempts) { attempt ->
        val delayTime = baseDelay * (attempt * attempt)
        try {
            // A Retrofit Call runs only once, so later attempts execute a clone of it.
            var currentCall: Call<RehearsalPlayInfo> = if (call.isExecuted) call.clone() else call
            val response = currentCall.execute()
            if (response.code() != 429 || attempt == maxAttempts - 1) return response
            throw HttpException(response)
        } catch (e: Exception) {
            // Timeout detection only feeds logging; it does not decide whether to retry.
            val isTimeout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                e is InterruptedByTimeoutException || (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) || e is SocketTimeoutException
            } else {
                e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true || e is SocketTimeoutException
            }
            if (isTimeout) {
                // Every timed-out attempt is logged, including ones that will be retried.
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }
            // Do not retry on the last attempt
            if (attempt == maxAttempts - 1) throw e
            // Only retry on HttpException with code 429, or IOException (network issues)
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                is java.io.IOException -> true
                else -> false
            }
            if (!shouldRetry) throw e
            // If we have a numeric Retry-After header, use it as the delay
            val delayMillis = if (e is HttpException) {
                val retryAfterHeader = e.response()?.headers()?.get("Retry-After")
                if (!retryAfterHeader.isNullOrEmpty()) {
                    val allowedDelay = try {
                        // A numeric header of "5" (seconds) gives 5010 ms, raised to baseDelay if lower; a
                        // non-numeric value falls back to delayTime.
                        retryAfterHeader.toLong() * 1000 + 10 // add some buffer
                    } catch (_: NumberFormatException) {
                        null
                    }
                    allowedDelay?.coerceAtLeast(baseDelay) ?: delayTime
                } else {
                    delayTime
                }
            } else {
                delayTime
            }
            kotlinx.coroutines.delay(delayMillis)
        }
    }
    // Reached only when maxAttempts is zero or less, since every other path returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
