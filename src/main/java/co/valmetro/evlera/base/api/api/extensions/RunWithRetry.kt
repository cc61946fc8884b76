package co.valmetro.evlera.base.api.api.extensions

import android.os.Build
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import api.response.ResponseValidator
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlin.math.max

/**
 * Executes the call and retries it while [retryableExceptions] accepts the failure, up to [maxAttempts] attempts.
 * After a failed attempt n (starting at 0) it waits n * n * [delayMillis], or, for an HTTP error with a
 * Retry-After header, that value in seconds plus 10 ms but at least [delayMillis].
 * A call that has already been executed is cloned before the next attempt.
 * @return the response of the first attempt that does not throw.
 * @throws Exception the failure of the last attempt or a failure that is not retryable.
 */
suspend fun Call<*>.runWithRetry(
    maxAttempts: Int,
    delayMillis: Long,
    retryableExceptions: (Exception) -> Boolean
): Response<*> {
    repeat(maxAttempts) { currentAttempt ->
        val waitInMillis = (currentAttempt * currentAttempt) * delayMillis
        try {
            // A Retrofit Call can be executed only once, so later attempts run a clone.
            val execute: Call<*> = if (isExecuted) clone() else this
            val response = execute.execute()
            if (response.code() == 429 && currentAttempt < maxAttempts - 1) throw HttpException(response)
            return response

        } catch (e: Exception) {
            // Report timeouts before deciding whether to retry
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException)
                || (e is InterruptedIOException && e.message?.contains("timeout", true) == true)
                || e is SocketTimeoutException) {
                ResponseValidator.logTimeout(this.request().url.toUri().toString(), e)
            }

            // The last attempt and non-retryable failures are rethrown unchanged, so callers see
            // the real cause.
            if ((currentAttempt == maxAttempts - 1) || !retryableExceptions(e)) {
                throw e
            }

            //Other error need to retry
            var retryTimeInMilli = waitInMillis
            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")?.let {
                    if (it.isNotEmpty()) {
                        try {
                            val time = it.toLong()
                            // Retry-After is taken as seconds. A value of "3" gives 3010, so
                            // with delayMillis 500 the wait is 3010.
                            retryTimeInMilli = max(time * 1000 + 10L, delayMillis)
                        } catch (e: NumberFormatException) {
                            // A malformed Retry-After value keeps the computed wait
                        }
                    }
                }
            }
            delay(retryTimeInMilli)
        }
    }
    // Reached only when maxAttempts is zero or less, because then no attempt runs.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
