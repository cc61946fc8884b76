package co.valmetro.evlera.domain.post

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
 * 최대 maxRetries 회 실행 — 제곱 백오프(attempt² * baseDelay) + 429/IO 예외 재시도
 */
internal suspend fun executeWithRetry(maxRetries: Int, baseDelayMs: Long, call: Call<Unit>): Response<Unit> {
    var attempt = 0

    // A maxRetries of 0 or less skips the loop and reaches the IllegalStateException below.
    while (attempt < maxRetries) {
        try {
            // A Retrofit Call can execute only once, so later attempts run a clone of the same
            // request.
            val response = (if (call.isExecuted) call.clone() else call).execute()   // 동기 실행(재실행 시 clone)
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (cause: Exception) {
            if (isTimeoutException(cause)) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), cause)
            }
            if (attempt == maxRetries - 1 || !shouldRetry(cause)) {
                throw cause                                                  // 마지막 시도이거나 재시도 대상 아님
            }

            // Attempt 0 waits 0 ms, so the first retry is immediate. With base 100, attempt 1
            // waits 100 ms.
            val waitMillis = computeDelay(cause, attempt, baseDelayMs)       // 대기 시간 결정
            delay(waitMillis)                                                // 코루틴 지연(취소 전파)
            attempt += 1
        }
    }

    throw IllegalStateException("Unknown exception from executeWithRetry")
}

/** 백오프 배수는 시도 횟수의 제곱(0, 1, 4, 9, ...). Retry-After 헤더가 숫자면 그 값 × 1000 + 10 (최소 base)을 사용. */
private fun computeDelay(cause: Exception, attempt: Int, base: Long): Long {
    val backoffMultiplier = attempt * attempt
    val backoff = backoffMultiplier * base
    val retryDelay = (cause as? HttpException)?.response()?.headers()?.get("Retry-After")

    return if (!retryDelay.isNullOrEmpty()) {
        // A Retry-After of "5" gives max(5010, base). A non-numeric value falls back to backoff.
        retryDelay.toLongOrNull()
            ?.let { seconds -> (seconds * 1000 + 10).coerceAtLeast(base) }
            ?: backoff
    } else {
        backoff
    }
}

private fun isTimeoutException(cause: Exception): Boolean = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && cause is InterruptedByTimeoutException -> true
    cause is SocketTimeoutException -> true
    // Other interruptions count as timeouts only if their message mentions timeout.
    cause is InterruptedIOException -> cause.message?.contains("timeout", ignoreCase = true) == true
    else -> false
}

/**
 * 재시도 대상 판별.
 *  - HTTP 429(Too Many Requests) → 재시도.
 *  - 그 외 HttpException → 미재시도.
 *  - IOException → 재시도.
 *  - 그 외 예외 → 미재시도.
 */
private fun shouldRetry(cause: Exception): Boolean = when (cause) {
    is HttpException -> cause.code() == 429
    is IOException -> true
    else -> false
}
