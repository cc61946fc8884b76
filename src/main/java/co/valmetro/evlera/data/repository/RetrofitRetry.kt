/*
 * Runs a Retrofit call synchronously and retries after a suspending delay when the call throws an
 * IOException, or returns 429 on any attempt but the last. It returns the first response that gets
 * through. Timeouts are logged on every attempt, and the last attempt's exception is always
 * rethrown.
 */
package co.valmetro.evlera.data.repository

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

/**
 * Executes a Retrofit [Call] with quadratic backoff retry logic for 429 (Too Many Requests)
 * responses and any [IOException]. Timeouts are logged.
 *
 * Respect the Retry-After header if available.
 */
suspend fun <T> Call<T>.executeWithRetry(
    attempts: Int,
    baseDelayMillis: Long
): Response<T> {
    for (attempt in 0 until attempts) {
        return try {
            // A Retrofit Call can be executed only once, so later attempts run a clone.
            val callToExecute = if (this.isExecuted) this.clone() else this
            val response = callToExecute.execute()
            // On the last attempt a 429 is returned as a normal response. Before that it is
            // thrown, so the catch below retries it.
            if (response.code() == 429 && attempt < attempts - 1) throw HttpException(response)
            response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
            
            if (isTimeout) {
                ResponseValidator.logTimeout(this.request().url.toUri().toString(), e)
            }
            
            if (attempt == attempts - 1) {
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

            // The delay is quadratic in the zero-based attempt: with a 100 ms base, attempts 0, 1
            // and 2 wait 0, 100 and 400 ms.
            var delayMillis = attempt * attempt * baseDelayMillis
            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")?.let { retryAfter ->
                    if (retryAfter.isNotEmpty()) {
                        // A Retry-After in whole seconds replaces that delay, so "3" gives 3010
                        // ms, never below the base. A non-numeric value keeps the quadratic delay.
                        retryAfter.toLongOrNull()?.let { retryAfterSeconds ->
                            delayMillis = (retryAfterSeconds * 1000 + 10).coerceAtLeast(baseDelayMillis)
                        }
                    }
                }
            }

            delay(delayMillis)
            continue
        }
    }
    // Reached only when attempts is not positive, since the last attempt rethrows.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
