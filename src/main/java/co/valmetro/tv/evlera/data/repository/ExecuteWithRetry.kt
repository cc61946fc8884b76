/*
 * Runs a Retrofit call from a suspend function and retries HTTP 429 and I/O failures, waiting
 * either a quadratic backoff or the server's Retry-After value. Timeouts are logged before the
 * retry decision is made. A call that has already run is cloned, so every attempt can execute.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T> Call<T>.executeWithRetry(
    retryCount: Int,
    initialDelayTime: Long = 100L
): Response<T> {
    repeat(retryCount) { attempt ->
        var delayTime = attempt * attempt * initialDelayTime
        try {
            val response = if (isExecuted) clone().execute() else execute()
            // A 429 on the last attempt is returned as a normal response instead of being thrown.
            if (response.code() == 429 && attempt < retryCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            if (shouldLogTimeout(e)) {
                ResponseValidator.logTimeout(this.request().url.toUri().toString(), e)
            }
            // Only rate limiting (429) and I/O failures are retried, and never after the last attempt
            if (attempt == retryCount - 1 || (e !is HttpException && e !is IOException) || (e is HttpException && e.code() != 429)) throw e
            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }
                    ?.toLongOrNull()?.let {
                        // Retry-After is read as whole seconds, so a value of 2 becomes 2010 ms,
                        // and it never drops below initialDelayTime.
                        delayTime = (it * 1000 + 10).coerceAtLeast(initialDelayTime)
                    }
            }
            delay(delayTime)
        }
    }
    // This is reached only when retryCount is zero or negative, because the last attempt always
    // either returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

private fun shouldLogTimeout(e: Exception): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) true
    else if (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) true
    else e is SocketTimeoutException
}
