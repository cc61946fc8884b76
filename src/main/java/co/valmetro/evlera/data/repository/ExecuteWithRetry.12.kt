/*
 * Executes a Retrofit call synchronously and retries after IOExceptions and HTTP 429 responses
 * until maxAttempts tries are used. Between tries it suspends, using either a quadratic backoff or
 * the server's Retry-After value.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import util.MathUtils
import java.io.IOException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

// 재시도 대기 시간: attempt * attempt * baseDelayMs
suspend fun <T> Call<T>.executeWithRetry(maxAttempts: Int, baseDelayMs: Long): Response<T> {
    for (attempt in 0 until maxAttempts) {
        // With baseDelayMs 100, a failure on attempt 0, 1 or 2 waits 0, 100 or 400 ms.
        val delayMs = attempt * attempt * baseDelayMs
        try {
            // A Call can be executed only once, so later tries run on a clone.
            val target = if (isExecuted) clone() else this
            val response = target.execute()
            // A 429 is thrown for retry only while tries remain; on the last try it is returned
            // like any other response.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // 타임아웃 감지 시 URL과 함께 로그
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is java.io.InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is java.net.SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }
            val shouldRetry = attempt != maxAttempts - 1 &&
                (if (e is HttpException) e.code() == 429 else e is IOException)
            if (!shouldRetry) throw e
            // Retry-After 헤더가 있으면 밀리초로 바꾼 값에 10을 더해 사용
            val nextDelay = if (e is HttpException) {
                // For example, "Retry-After: 2" gives 2010 ms before clamping. A missing, empty or
                // non-numeric header falls back to delayMs.
                e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.toLongOrNull()
                    ?.let { MathUtils.clampDelay(it * 1000 + 10, baseDelayMs) } ?: delayMs
            } else delayMs
            delay(nextDelay)
        }
    }
    // This is reached only when maxAttempts is zero or less, because the last try always returns
    // or rethrows.
    error("Unknown exception from executeWithRetry")
}
