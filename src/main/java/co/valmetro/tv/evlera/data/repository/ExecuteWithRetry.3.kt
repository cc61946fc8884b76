package co.valmetro.tv.evlera.data.repository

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
 * maxRetries counts total attempts, not retries after the first. The delay is initialDelayMillis ×
 * attempt²: with the defaults that is 0 ms after the first failure and 5000 ms after the second,
 * and the third failure is rethrown.
 */
suspend fun <T> Call<T>.executeWithRetry(
    maxRetries: Int = 3,
    initialDelayMillis: Long = 5000L
): Response<T> {
    repeat(maxRetries) { attempt ->
        val delayMillis = (initialDelayMillis * attempt * attempt)
        try {
            // 이미 실행된 Call 은 execute 로 재사용할 수 없으므로 복제하여 실행
            val newCall = if (isExecuted) clone() else this
            val response = newCall.execute()
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // 타임아웃 예외는 요청 URL 과 함께 기록
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            ) {
                ResponseValidator.logTimeout(this.request().url.toUri().toString(), e)
            }
            // The final attempt rethrows whatever it caught, including IOException, after any
            // timeout logging.
            if (attempt == maxRetries - 1) {
                throw e
            }


            // Only IOException and HTTP 429 lead to another attempt; any other exception ends the
            // loop at once.
            when (e) {
                is IOException -> {
                    // 일반 IO 예외에 대해 재시도
                    delay(delayMillis)
                }
                is HttpException -> {
                    if (e.code() == 429) {
                        // 429 에러에 대해 처리
                        val retryAfterDelay = e.response()?.headers()?.get("Retry-After")?.let {
                            try {
                                val delaySeconds = it.toLong() * 1000 + 10
                                delaySeconds
                            } catch (nfe: NumberFormatException) {
                                // Retry-After 값이 숫자가 아닌경우 사용하지 않음
                                null
                            }
                        }
                        val finalDelayMillis = retryAfterDelay?.let {
                            // initialDelayMillis 와 Retry-After 값 중 더 큰 값 선택
                            try {
                                it.coerceAtLeast(initialDelayMillis)
                            } catch (exception: NumberFormatException) {
                                // 변환시 NumberFormatException 발생할 경우 delayMillis 선택
                                delayMillis
                            }
                        } ?: delayMillis
                        // A missing or non-numeric Retry-After falls back to the quadratic
                        // delayMillis.
                        delay(finalDelayMillis)
                    } else {
                        // 429 이외의 HTTP 예외에 대해서는 재시도하지 않음
                        throw e
                    }
                }
                else -> {
                    // 그 외의 예외에 대해서는 예외를 다시 던짐
                    throw e
                }
            }
        }
    }
    // Reached only when maxRetries is zero or negative, because the last attempt always returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
