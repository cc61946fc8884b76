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
 * REST 단일 GET 의 retry + 백오프 (index² × baseDelayMs). 네트워크 오류(IOException) 와 429 에만 응답하며,
 * 그 외 예외 및 마지막 시도의 예외는 즉시 바깥으로 전파 (호출자가 Result.Error 로 감쌈).
 *
 * 이미 실행된 `Call` 은 다시 실행할 수 없으므로 `clone()` 으로 새 Call 을 만든다.
 */
internal suspend fun <T> executeWithRetry(
    attempts: Int,
    baseDelayMs: Long,
    call: Call<T>,
): Response<T> {
    // With attempts of zero or less the loop never runs and the function falls through to the
    // final throw.
    repeat(attempts) { index ->
        try {
            // A Call can be executed only once, so every retry runs a fresh clone, while the first
            // attempt uses the original.
            val requestCall: Call<T> = if (call.isExecuted) call.clone() else call
            val response = requestCall.execute()
            if (response.code() == 429 && index < attempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // 타임아웃 진단 — 타임아웃이면 요청 URL 과 예외를 기록.
            val isTimeout = (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (isTimeout) {
                // The URL comes from the original call and is only logged; a timeout is still
                // retried like any other IOException.
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }
            val isLast = index == attempts - 1
            // Only a 429 HttpException or an IOException is retried, and the last attempt rethrows
            // whatever it caught.
            val shouldRetry = !isLast && when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }
            if (!shouldRetry) throw e
            // Retry-After 헤더 파싱 (429 only). 누락/malformed 시 기본 백오프 (index² × baseDelayMs) fallback.
            // 헤더 값을 밀리초로 바꿔 10 을 더하고, baseDelayMs 보다 짧으면 baseDelayMs 로 clamp 한다.
            val retryAfter = (e as? HttpException)?.response()?.headers()?.get("Retry-After")
            val delayMillis = if (retryAfter.isNullOrEmpty()) {
                // With baseDelayMs 100, the waits are 0, 100, 400 ms for index 0, 1, 2.
                index * index * baseDelayMs
            } else {
                // A non-numeric value falls back to the quadratic delay; "2" gives 2010.
                try {
                    (retryAfter.toLong() * 1000 + 10).coerceAtLeast(baseDelayMs)
                } catch (e: NumberFormatException) {
                    index * index * baseDelayMs
                }
            }
            delay(delayMillis)
        }
    }
    // Reached only when attempts is zero or less.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
