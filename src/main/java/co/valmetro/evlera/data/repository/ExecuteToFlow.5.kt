/*
 * Runs one Retrofit post call on the IO dispatcher and emits a single Result. HTTP 429 responses
 * and I/O failures are retried with growing delays. runCatching holds either the first usable
 * Response or the exception the retry loop rethrows. Responses become success or error Results,
 * and exceptions are mapped through ResponseValidator.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

private fun executeToFlow(
    call: Call<WResponse<Post>>,
    maxRetries: Int,
): Flow<Result<WResponse<Post>>> = flow {
    // 네트워크 호출은 IO 디스패처에서 재시도하며 실행한다
    val attemptResult = runCatching {
        withContext<Response<WResponse<Post>>>(Dispatchers.IO) {
            // With maxRetries of zero or less the loop never runs, and the IllegalStateException
            // below becomes the emitted error.
            for (attempt in 0 until maxRetries) {
                try {
                    // A Retrofit Call executes only once, so retries and later collections of this
                    // flow use a clone.
                    val attemptCall = if (call.isExecuted) call.clone() else call
                    val attemptResponse = attemptCall.execute()
                    // Only a non-final 429 is thrown into the catch for a retry; on the last
                    // attempt the 429 response is returned and becomes an error Result below.
                    if (attemptResponse.code() == 429 && attempt < maxRetries - 1) {
                        attemptResponse.errorBody()?.close()
                        throw HttpException(attemptResponse)
                    }
                    return@withContext attemptResponse
                } catch (ex: Exception) {
                    val isTimeout =
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ex is InterruptedByTimeoutException) ||
                            (ex is InterruptedIOException && ex.message?.contains("timeout", ignoreCase = true) == true) ||
                            ex is SocketTimeoutException
                    if (isTimeout) {
                        ResponseValidator.logTimeout(call.request().url.toUri().toString(), ex)
                    }
                    // HttpException is not an IOException, so only 429s and I/O failures retry;
                    // anything else, or any failure on the last attempt, escapes to runCatching.
                    if (attempt == maxRetries - 1 || !((ex is HttpException && ex.code() == 429) || ex is IOException)) {
                        throw ex
                    }
                    // Quadratic backoff from the zero-based attempt: 0 ms, then 100 ms, then 400
                    // ms.
                    val backoffMs = attempt * attempt * 100L
                    val delayMs =
                        if (ex is HttpException) {
                            val header = ex.response()?.headers()?.get("Retry-After")
                            if (!header.isNullOrEmpty()) {
                                // A numeric Retry-After becomes milliseconds plus 10, at least
                                // 100: "5" gives 5010, "500" gives 500010. Other values use the
                                // backoff.
                                header.toLongOrNull()?.times(1000)?.plus(10)?.coerceAtLeast(100L) ?: backoffMs
                            } else {
                                backoffMs
                            }
                        } else {
                            backoffMs
                        }
                    delay(delayMs)
                }
            }
            throw IllegalStateException("Unknown exception from executeWithRetry")
        }
    }
    attemptResult.onSuccess { response ->
        emit(
            try {
                if (response.isSuccessful) {
                    // A null body throws here and is caught as an error; the flag is true when
                    // OkHttp saw no network response, as with a cache hit.
                    Result.Success(response.body()!!, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            },
        )
    }
    attemptResult.exceptionOrNull()?.let { e ->
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
    }
}
