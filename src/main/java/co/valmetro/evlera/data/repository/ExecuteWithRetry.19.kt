/*
 * Executes a comment call synchronously, retrying on IO failures and HTTP 429 with a delay between
 * attempts. Each attempt either returns the response, rethrows, or waits before trying again. The
 * wait is the Retry-After header in seconds when it is numeric, otherwise a quadratic backoff.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun executeWithRetry(
    times: Int,
    initialDelayMillis: Long,
    call: Call<WResponse<Comment>>
): Response<WResponse<Comment>> {
    repeat(times) { attempt ->
        val backoff = attempt * attempt * initialDelayMillis

        try {
            // A Retrofit call runs only once, so later attempts execute a fresh clone.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            // Other error codes, and a 429 on the last attempt, are returned rather than thrown.
            if (response.code() == 429 && attempt < times - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // 타임아웃 예외는 요청 url 과 함께 기록
            val isTimeout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException
                    || (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true)
                    || e is SocketTimeoutException

            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            // 네트워크 에러 또는 429 에러일 때만 재시도
            if (attempt == times - 1 || !(e is IOException || e is HttpException && e.code() == 429)) {
                throw e
            }

            // 429 에러의 Retry-After 값이 있으면 그 값을 활용해 지연 후 재시도
            if (e is HttpException) {
                val afterValue = e.response()?.headers()?.get("Retry-After")
                if (!afterValue.isNullOrEmpty()) {
                    // A non-numeric value falls through to the normal backoff.
                    afterValue.toLongOrNull()?.let {
                        // Retry-After 값을 밀리초로 바꿔 10을 더하되 초기 지연시간보다 짧지 않게 지연
                        delay((it * 1000 + 10L).coerceAtLeast(initialDelayMillis))
                        return@repeat
                    }
                }
            }
            delay(backoff)
        }
    }
    // This is reached only when times is zero or less, since every attempt returns, throws or
    // moves to the next one.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
