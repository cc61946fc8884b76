/*
 * Runs a Retrofit call up to maxRetries times and returns the first response that is not retried.
 * Only I/O failures and 429 responses are retried. After a failure it waits initialDelayMillis
 * times the attempt index squared, unless a numeric Retry-After header on a 429 sets a longer
 * wait.
 */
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
 * 지정된 횟수(maxRetries)만큼 네트워크 요청(call)을 재시도합니다.
 * 429(Too Many Requests) 응답 시 Retry-After 헤더 값을 확인하여 대기 시간을 조정합니다.
 * 연결 타임아웃 발생 시 타임아웃 로그를 기록합니다.
 * I/O 예외와 429 응답만 재시도하며, 그 외 예외나 마지막 시도의 예외는 그대로 던집니다.
 */
internal suspend fun executeWithRetry(
    maxRetries: Int,
    initialDelayMillis: Long,
    call: Call<Unit>
): Response<Unit> {
    // If maxRetries is zero or negative, the loop body never runs and the IllegalStateException at
    // the end is thrown.
    for (attempt in 0 until maxRetries) {
        // The backoff grows with the square of the attempt index: with initialDelayMillis 100,
        // failures on attempts 0, 1 and 2 wait 0, 100 and 400 ms.
        var delayMillis = initialDelayMillis * attempt * attempt
        try {
            // 이미 실행된 call이면 clone()으로 새 call을 사용
            val currentCall = if (call.isExecuted) call.clone() else call
            val response = currentCall.execute()
            // A 429 on the final attempt is returned as a normal response instead of being thrown.
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true -> true
                e is SocketTimeoutException -> true
                else -> false
            }
            if (isTimeout) {
                // Timeouts are logged on every attempt, including the last, before the retry
                // decision is made.
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            if (attempt == maxRetries - 1) throw e
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }
            if (!shouldRetry) {
                throw e
            } else if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    // Only a value in seconds is used: "3" gives 3010 ms, never below
                    // initialDelayMillis. A non-numeric header keeps the backoff delay.
                    retryAfter.toLongOrNull()?.let { retryAfterSeconds ->
                        delayMillis = maxOf(retryAfterSeconds * 1000 + 10, initialDelayMillis)
                    }
                }
            }
            delay(delayMillis)
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
