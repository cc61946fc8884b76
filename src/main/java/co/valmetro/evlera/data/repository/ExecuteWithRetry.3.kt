/*
 * Executes the call synchronously up to maxAttempts times. IOExceptions, and 429 responses before
 * the last attempt, are retried after a quadratic backoff or a Retry-After wait. Timeouts are
 * logged on every attempt where they occur. Any other exception, or the last attempt's failure, is
 * rethrown to the caller.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.search.AutoCompleteHashtag
import co.valmetro.evlera.base.model.response.WDataResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * IOException 또는 429 응답 시 재시도하며, 대기 시간은 attempt² × delayMillis
 * ex. 0 → 100 → 400 → 900 → 1600
 */
suspend fun executeWithRetry(
    maxAttempts: Int,
    delayMillis: Long,
    call: Call<WDataResponse<AutoCompleteHashtag>>
): Response<WDataResponse<AutoCompleteHashtag>> {
    repeat(maxAttempts) { attempt ->
        var backoff = attempt * attempt * delayMillis
        try {
            // A Call can execute only once, so a clone is run when this call has already been
            // executed, including on every retry.
            val response = if (call.isExecuted) {
                call.clone().execute()
            } else {
                call.execute()
            }
            // A 429 becomes an exception only while another attempt remains; on the last attempt
            // the 429 response is returned as is.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            if (
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            ) {
                val request = call.request()
                ResponseValidator.logTimeout(request.url.toUri().toString(), e)
            }
            // The last attempt rethrows even retryable errors, so the loop's end is reached only
            // when maxAttempts is zero or less.
            if (attempt == maxAttempts - 1) throw e

            val isRetryable = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            if (!isRetryable) throw e

            if (e is HttpException) {
                val retryHeader =
                    e.response()
                        ?.headers()
                        ?.get("Retry-After")

                if (!retryHeader.isNullOrEmpty()) {
                    try {
                        // The header in seconds adds 10 ms and never waits less than delayMillis:
                        // "50" with delayMillis 100 waits 50010.
                        backoff = (retryHeader.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                    } catch (_: NumberFormatException) {
                        // header 형식 오류 → 기본 backoff 사용
                    }
                }
            }

            // For example, with delayMillis 100, a failed third attempt (attempt 2) waits 400 ms,
            // and a failed first attempt waits 0.
            delay(backoff)
        }
    }

    throw IllegalStateException("Unknown exception from executeWithRetry")
}
