package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.directmessage.DmMessage
import co.valmetro.evlera.base.model.response.DmPageResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Executes a [Call], retrying on HTTP 429 and I/O errors.
 * The wait before a retry grows with the square of the attempt number
 * (attempt * attempt * [baseDelayMillis]) unless a Retry-After header overrides it.
 * An already executed call is cloned before it is run again.
 */
internal suspend fun executeWithRetry(
    maxRetries: Int,
    baseDelayMillis: Long,
    call: Call<DmPageResponse<DmMessage>>
): Response<DmPageResponse<DmMessage>> {
    // With maxRetries of zero or less the loop never runs and the call is never executed.
    for (attempt in 0 until maxRetries) {
        var currentDelay = attempt * attempt * baseDelayMillis
        try {
            // A Retrofit Call can only be executed once, so later attempts run a fresh clone.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            if (response.code() == 429 && attempt != maxRetries - 1) {
                throw HttpException(response)
            }
            return response
        } catch (e: Exception) {
            // Timeouts are reported with the request URL
            val isTimeout = (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            // Every timed-out attempt is logged, including ones that are retried afterwards.
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            // Only 429 and I/O errors are retried; any other error, or any error on the final
            // attempt, is rethrown at once.
            if (attempt != maxRetries - 1 &&
                (if (e is HttpException) e.code() == 429 else e is IOException)
            ) {
                if (e is HttpException) {
                    // Try to read Retry-After header if it's a 429
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        // A header value that is not a whole number keeps the squared delay.
                        try {
                            val seconds = retryAfter.toLong()
                            currentDelay = (seconds * 1000 + 10).coerceAtLeast(baseDelayMillis)
                        } catch (ignored: NumberFormatException) {
                        }
                    }
                }

                // The wait suspends instead of blocking, so cancelling the coroutine ends it
                // early.
                delay(currentDelay)
            } else {
                // Last attempt or an error that is not retried
                throw e
            }
        }
    }
    // Reached only when maxRetries is zero or less, because the last attempt always returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
