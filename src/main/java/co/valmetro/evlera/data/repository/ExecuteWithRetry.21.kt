/*
 * Executes a single-use Retrofit call, retrying only HTTP 429 and I/O failures with quadratic
 * backoff or a Retry-After hint. Timeouts are logged on every attempt, and the last attempt always
 * rethrows.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.delay
import util.MathUtils
import retrofit2.Call
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelay: Long,
    call: Call<WResponse<Member>>
): retrofit2.Response<WResponse<Member>> {
    repeat(maxAttempts) { attempt ->
        val delayMs = baseDelay * attempt * attempt
        try {
            // A Retrofit Call can execute once, so later attempts run on a fresh clone.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            // A 429 on the final attempt is returned as an ordinary unsuccessful response, not
            // thrown.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Only timeouts are reported
            if (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException ||
                e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true ||
                e is SocketTimeoutException
            ) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            // Retry only on HTTP 429 or I/O failures, and never after the last attempt
            if (attempt == maxAttempts - 1 ||
                !(if (e is HttpException) e.code() == 429 else e is IOException)
            ) {
                throw e
            }
            var actualDelayMs = delayMs
            if (e is HttpException) {
                // Only a numeric Retry-After in seconds is used, shifted by 10 ms; a date value
                // fails toLongOrNull and keeps the backoff.
                e.response()?.headers()
                    ?.get("Retry-After")
                    ?.takeIf { it.isNotEmpty() }
                    ?.toLongOrNull()
                    ?.let { retryAfterSeconds ->
                        actualDelayMs =
                            MathUtils.retryDelay(retryAfterSeconds * 1000 + 10, baseDelay)
                    }
            }
            delay(actualDelayMs)
        }
    }
    // Reached only when maxAttempts is zero or less, since every iteration returns or throws on
    // its last attempt.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
