package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Executes the call up to [maxAttempts] times, waiting attempt² × [initialDelayMs]
 * (or the server's Retry-After hint) before retrying on I/O errors and HTTP 429.
 */
internal suspend fun executeWithRetry(
    call: Call<WResponse<Post>>,
    maxAttempts: Int,
    initialDelayMs: Long
): Response<WResponse<Post>> {
    // attempt is zero-based and each failure waits for its own attempt, so with initialDelayMs 100
    // the waits are 0, 100, then 400 ms.
    repeat(maxAttempts) { attempt ->
        val delayMs = (attempt * attempt * initialDelayMs)
        try {
            // A Retrofit Call can run only once, so every later attempt runs a fresh clone.
            var currentCall = if (call.isExecuted) call.clone() else call
            val response = currentCall.execute()
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (t: Exception) {
            // 타임아웃/중단성 예외를 구체 타입과 메시지로 구분
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && t is InterruptedByTimeoutException) ||
                        (t is InterruptedIOException && (t.message?.contains(
                            "timeout",
                            ignoreCase = true
                        ) == true)) ||
                        (t is SocketTimeoutException)
            // Timeouts are only logged here; whether to retry is decided below.
            if (isTimeout) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, t)
            }
            // The last attempt never retries and rethrows the original exception.
            val shouldRetry = attempt < maxAttempts - 1 &&
                    when (t) {
                        is HttpException -> t.code() == 429
                        is IOException -> true
                        else -> false
                    }
            if (shouldRetry) {
                // A numeric Retry-After becomes that value in seconds plus 10 ms, never below
                // initialDelayMs (e.g. 500 → 500010); a missing or non-numeric header keeps
                // delayMs.
                val retryMs = when (t) {
                    is HttpException -> t.response()?.headers()?.get("Retry-After")?.let { ra ->
                        ra.toLongOrNull()?.let { (it * 1000 + 10).coerceAtLeast(initialDelayMs) }
                            ?: delayMs
                    } ?: delayMs

                    else -> delayMs
                }
                delay(retryMs)
            } else throw t
        }
    }
    // Reached only when maxAttempts is not positive
    error("Unknown exception from executeWithRetry")
}
