/*
 * Executes a Retrofit member-list call up to max times, retrying only after I/O failures and HTTP
 * 429. It waits between tries either quadratically or as Retry-After asks. Timeouts are logged
 * with the request URL.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.member.Member
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun executeWithRetry(
    max: Int,
    backoff: Long,
    call: Call<List<Member>>
): Response<List<Member>> {
    // Attempts run from 0 to max - 1, and when max is zero or less the loop never runs.
    repeat(max) { attempt ->
        val backoffDelay = attempt * attempt * backoff
        try {
            // Retrofit 호출이 Executed 상태라도 clone() 후 안전하게 재실행
            val toExecute = if (call.isExecuted) call.clone() else call
            val response = toExecute.execute()
            // A 429 before the last attempt is thrown so the catch retries it, while on the last
            // attempt the 429 response is returned as is.
            if (response.code() == 429 && attempt < max - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains(
                        "timeout",
                        ignoreCase = true
                    ) == true) || e is SocketTimeoutException
            if (isTimeout) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            } && attempt < max - 1
            if (!shouldRetry) throw e

            // Retry-After header (plus 10) replaces the backoff delay when it parses
            val serverDelay = (e as? HttpException)?.response()?.headers()?.get("Retry-After")
                ?.let { headerValue ->
                    runCatching { headerValue.toLong() * 1000 + 10L }.getOrNull()
                        ?.let { it.coerceAtLeast(backoff) }
                }
            // With backoff 100, a failure on attempt 0, 1 or 2 waits 0, 100 or 400 ms. A
            // Retry-After of 2 waits 2010 ms.
            delay((serverDelay ?: backoffDelay).toLong())
        }
    }
    // This is reached only when max is zero or less, since the final attempt always returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
