package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.video.live.VodPlayInfo
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.Response

/**
 * Retrofit Call 객체를 실행하고, 실패 시 시도 횟수의 제곱에 비례하는 대기 후 재시도합니다.
 * 429(Too Many Requests) 응답이나 IOException(네트워크 오류, 타임아웃) 시 재시도합니다.
 * 타임아웃 예외는 요청 URL과 함께 기록됩니다.
 */
suspend fun executeWithRetry(
    call: Call<VodPlayInfo>,
    maxRetries: Int,
    baseDelayMillis: Long,
): Response<VodPlayInfo> {
    var attempt = 0
    var delayTime = 0L

    while (attempt < maxRetries) {
        // Wait grows with the square of the attempt: with a base of 100 ms, failures on attempts
        // 0, 1 and 2 wait 0, 100 and 400 ms.
        delayTime = attempt * attempt * baseDelayMillis
        try {
            // A Retrofit Call can execute only once, so any attempt after the first runs a fresh
            // clone.
            val nextCall = if (call.isExecuted) call.clone() else call
            val response = nextCall.execute()
            if (response.code() == 429 && attempt < maxRetries - 1) {
                throw retrofit2.HttpException(response)
            }
            return response
        } catch (e: Exception) {
            val isTimeout =
                (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        e is java.nio.channels.InterruptedByTimeoutException
                ) ||
                    (e is java.io.InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is java.net.SocketTimeoutException

            if (isTimeout) {
                // Logged on every timed-out attempt, including ones that are then retried.
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            // 마지막 시도이거나 재시도 불가능한 예외인 경우 즉시 에러 처리
            val isLastAttempt = (attempt == maxRetries - 1)
            val isRetryable = when (e) {
                is retrofit2.HttpException -> e.code() == 429 // Too Many Requests
                is java.io.IOException -> true // Timeout, Connection Error
                else -> false
            }

            // The exception is rethrown unchanged, so the caller sees the original failure.
            if (isLastAttempt || !isRetryable) {
                throw e
            }

            // Retry-After 헤더가 있으면 그 값에 10을 더한 값을 대기 시간으로 사용 (기본 대기 시간 이상)
            if (e is retrofit2.HttpException) {
                val retryAfterHeader = e.response()?.headers()?.get("Retry-After")
                if (!retryAfterHeader.isNullOrEmpty()) {
                    // A non-numeric Retry-After keeps the squared delay.
                    val seconds = retryAfterHeader.toLongOrNull()
                    if (seconds != null) {
                        delayTime = (seconds * 1000 + 10).coerceAtLeast(baseDelayMillis)
                    }
                }
            }

            delay(delayTime)
            attempt++
        }
    }
    // maxRetries가 0 이하인 경우 도달
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
