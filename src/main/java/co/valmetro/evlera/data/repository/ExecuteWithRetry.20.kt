/*
 * Executes a Retrofit call synchronously up to maxAttempts times. It retries on I/O failures and
 * on HTTP 429, waiting with quadratic backoff or the server's Retry-After value. Timeouts are
 * logged before the retry decision is made. Any response other than a non-final 429 is returned at
 * once, and the last failure is rethrown. If maxAttempts is zero, no attempt runs and the function
 * ends in IllegalStateException.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelayMillis: Long,
    call: Call<WResponse<Member>>,
): Response<WResponse<Member>> {
    repeat(maxAttempts) { attempt ->
        val delayMillis = attempt * attempt * baseDelayMillis
        return try {
            // A Retrofit Call can execute only once, so each retry uses a clone.
            val currentCall = if (call.isExecuted) call.clone() else call
            val response = currentCall.execute()
            // On the last attempt a 429 is returned as an ordinary response, and the caller then
            // treats it as unsuccessful.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            response
        } catch (throwable: Exception) {
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && throwable is InterruptedByTimeoutException) ||
                    (throwable is InterruptedIOException && throwable.message?.contains("timeout", ignoreCase = true) == true) ||
                    throwable is SocketTimeoutException

            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), throwable)
            }

            val shouldRetry =
                when (throwable) {
                    is HttpException -> throwable.code() == 429
                    is IOException -> true
                    else -> false
                }

            if (attempt == maxAttempts - 1 || !shouldRetry) {
                throw throwable
            }

            // HTTP 429 with Retry-After header: use the server-specified delay.
            val retryAfterMillis =
                if (throwable is HttpException) {
                    // For example, "Retry-After: 2" gives 2010 ms. A missing or non-numeric header
                    // falls back to delayMillis.
                    throwable.response()
                        ?.headers()
                        ?.get("Retry-After")
                        ?.toLongOrNull()
                        ?.times(1000)
                        ?.plus(10)
                        ?.let { it.coerceAtLeast(baseDelayMillis) }
                } else {
                    null
                } ?: delayMillis

            delay(retryAfterMillis)
            // Continues with the next attempt, while the return before try exits the whole
            // function.
            return@repeat
        }
    }

    throw IllegalStateException("Unknown exception from executeWithRetry")
}
