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
 * Executes a network [call] with optional retry support.
 * - Retries on [IOException] or HTTP 429 responses.
 * - Waits [baseDelayMillis] times the square of the attempt index before retrying;
 *   for HTTP 429 a Retry-After header adjusts the wait.
 *
 * @param T Response body type.
 * @param call Retrofit call to execute.
 * @param maxRetries Maximum number of attempts.
 * @param baseDelayMillis Base delay in milliseconds for backoff.
 * @throws Exception The last error if all attempts fail, or a non-retriable error.
 * @throws IllegalStateException If [maxRetries] is not positive.
 */
suspend fun <T> executeWithRetry(
    call: Call<T>,
    maxRetries: Int,
    baseDelayMillis: Long,
): Response<T> {
    // index starts at 0, so the first retry waits nothing; with baseDelayMillis 500 the later
    // waits are 500, then 2000, then 4500 ms.
    repeat(maxRetries) { index ->
        var currentDelay = baseDelayMillis * index * index
        try {
            // A Retrofit Call can run only once, so a used call is cloned for each new attempt.
            val clonedCall = if (call.isExecuted) call.clone() else call
            val response = clonedCall.execute()
            if (response.code() == 429 && index < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Log timeouts
            if (
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException)
                    ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true)
                    ||
                e is SocketTimeoutException
            )
                // Logged before the retry decision, so every timed-out attempt is logged, the last
                // one too.
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)

            // The final attempt rethrows even a retriable error.
            if (index == maxRetries - 1) throw e
            if ((e is HttpException && e.code() == 429) || e is IOException) {
                if (e is HttpException) {
                    e.response()?.headers()
                        ?.get("Retry-After")?.takeIf { it.isNotEmpty() }
                        ?.let {
                            // A non-numeric Retry-After keeps the squared backoff.
                            try {
                                val raw = it.toLong()
                                currentDelay = (raw * 1000 + 10).coerceAtLeast(baseDelayMillis)
                            } catch (ignored: NumberFormatException) {
                            }
                        }
                }
                delay(currentDelay)
            } else throw e
        }
    }
    // Reached only when maxRetries is not positive, since the last attempt either returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
