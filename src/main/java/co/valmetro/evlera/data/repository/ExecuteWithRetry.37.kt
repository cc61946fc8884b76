/*
 * Executes a Retrofit call up to attemptLimit times and retries only I/O failures and HTTP 429
 * responses while attempts remain. Timeouts are logged. Waits grow quadratically, but a numeric
 * Retry-After header replaces the wait.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import kotlinx.coroutines.delay
import math.MathUtils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

suspend fun <T : Any> executeWithRetry(
    call: Call<T>,
    attemptLimit: Int,
    baseDelayMillis: Long,
): Response<T> {
    for (attempt in 0 until attemptLimit) {
        // This is the wait used if this attempt fails. With a 100 ms base, attempts 0, 1 and 2
        // wait 0, 100 and 400 ms.
        var delayMillis = attempt * attempt * baseDelayMillis
        return try {
            // A Retrofit Call can run only once, so later attempts use a clone.
            val response = if (call.isExecuted) {
                call.clone().execute()
            } else {
                call.execute()
            }
            // A 429 becomes an exception only while attempts remain. On the last attempt it is
            // returned as an ordinary response.
            if (response.code() == 429 && attempt < attemptLimit - 1) {
                throw HttpException(response)
            }
            response
        } catch (e: Exception) {
            // Only timeouts are reported before deciding whether to retry
            var shouldLog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                e is InterruptedByTimeoutException
            shouldLog = shouldLog ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true)
            shouldLog = shouldLog || e is SocketTimeoutException
            if (shouldLog) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            // The last attempt rethrows anything. Earlier attempts rethrow everything except
            // IOException and 429.
            if (attempt == attemptLimit - 1 || !((e is HttpException && e.code() == 429) || e is IOException)) {
                throw e
            }
            if (e is HttpException) {
                // Only a whole number of seconds counts. Other text fails toLong and keeps the
                // quadratic wait. For example, "5" gives coerceDelay(15, base).
                e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.let {
                    val retryAfterSeconds = try {
                        it.toLong()
                    } catch (_: NumberFormatException) {
                        null
                    }
                    if (retryAfterSeconds != null) {
                        val delayBufferSeconds = 10
                        delayMillis = MathUtils.coerceDelay(
                            value = retryAfterSeconds.plus(delayBufferSeconds),
                            min = baseDelayMillis,
                        )
                    }
                }
            }
            delay(delayMillis)
            continue
        }
    }
    // Reached only when attemptLimit is zero or less, because the last attempt always returns or
    // throws.
    error("Unknown exception from executeWithRetry")
}
