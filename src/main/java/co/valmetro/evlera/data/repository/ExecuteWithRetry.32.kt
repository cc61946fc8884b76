package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.noti.DmPushConfigResponse
import api.response.ResponseValidator
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Executes the call up to [maxRetries] times. Timeouts are logged; HTTP 429 and
 * I/O errors are retried after a delay of `attempt * attempt * baseDelayMs`,
 * or after the `Retry-After` value plus 10 (at least [baseDelayMs]) when present.
 */
internal suspend fun Call<DmPushConfigResponse>.executeWithRetry(
    maxRetries: Int,
    baseDelayMs: Long,
): Response<DmPushConfigResponse> {
    // With baseDelayMs 100, the waits after failed attempts 0, 1 and 2 are 0, 100 and 400 ms.
    var delayMillis: Long
    repeat(maxRetries) { attempt ->
        // 기본 지연 시간 계산
        delayMillis = attempt * attempt * baseDelayMs
        try {
            // 이미 실행된 Call이면 복제 (재시도를 위해 필요)
            val callToExecute = if (this.isExecuted) this.clone() else this

            // 동기 실행
            val response = callToExecute.execute()
            if (response.code() == 429 && attempt != maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isNetworkIssue =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException

            // Timeouts are logged whether or not the attempt is then retried.
            if (isNetworkIssue) {
                ResponseValidator.logTimeout(this.request().url.toUri().toString(), e)
            }
            // Only HTTP 429 and I/O errors are retried, and never after the last attempt; anything
            // else is rethrown at once.
            val needsRetry = attempt != maxRetries - 1 &&
                (if (e is HttpException) e.code() == 429 else e is IOException)

            if (needsRetry) {
                // Apply Retry-After header if present
                val retryAfter = if (e is HttpException) {
                    e.response()?.headers()?.get("Retry-After")
                } else {
                    null
                }
                // A Retry-After of "3" gives 3010, raised to baseDelayMs if lower; an unparsable
                // value falls back to the squared backoff.
                val waitMillis = if (!retryAfter.isNullOrEmpty()) {
                    try {
                        (retryAfter.toLong() * 1000 + 10).coerceAtLeast(baseDelayMs)
                    } catch (ignored: NumberFormatException) {
                        delayMillis
                    }
                } else {
                    delayMillis // 시도 횟수 제곱 기반 백오프 사용
                }

                delay(waitMillis)
            } else {
                // 재시도 대상이 아니거나 마지막 시도이면 예외를 그대로 던짐
                throw e
            }
        }
    }
    // Reached only when maxRetries is zero or less, since repeat then runs no attempt.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

// Constants for backoff strategy
internal const val INITIAL_DELAY_MS = 100L
