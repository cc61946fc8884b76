/*
 * Executes the category-list Retrofit call with retries on Dispatchers.IO and exposes the outcome
 * as a Flow of Result. The helper retries IOExceptions and 429 responses, waiting attempt² ×
 * waitTime or a numeric Retry-After, and rethrows other failures. The flow maps thrown failures
 * through ResponseValidator.mapNetworkError and maps responses to Success or Error.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal fun executeCategoryListToFlow(call: Call<List<MediaCategory>>, retryCount: Int): Flow<Result<List<MediaCategory>>> = flow {
    val response = try {
        withContext(Dispatchers.IO) {
            // retryCount counts total attempts, not extra retries; 0 or less makes the helper
            // throw IllegalStateException, which becomes an Error.
            executeCategoryListWithRetry(retryCount, 100, call)
        }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return@flow
    }

    emit(
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) throw HttpException(response)
                // Success's second argument is true unless the raw OkHttp response was served from
                // the cache.
                val isCached = response.raw().cacheResponse != null
                Result.Success(response.body()!!, !isCached)
            } else {
                // Non-2xx responses, including a 429 returned on the last attempt, become Error
                // via toApiException.
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // An exception while building either value becomes Error instead of escaping the flow.
            Result.Error(e)
        }
    )
}

/**
 * Returns the first kept response from up to repeat blocking executions, or rethrows the final
 * failure.
 */
private suspend fun executeCategoryListWithRetry(repeat: Int, waitTime: Long, call: Call<List<MediaCategory>>): Response<List<MediaCategory>> {
    repeat(repeat) { attempt ->
        try {
            // Retrofit Call 객체 재사용을 위해 필요한 경우 clone 사용
            val currentCall = if (call.isExecuted) call.clone() else call
            val result = currentCall.execute()
            // A 429 before the last attempt is thrown so the catch block can wait and retry; on
            // the last attempt it is returned as is.
            if (result.code() == 429 && attempt < repeat - 1) throw HttpException(result)
            return result
        } catch (e: Exception) {
            // 타임아웃 로깅
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                            (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            (e is SocketTimeoutException)
            
            if (isTimeout) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }

            // 마지막 시도였다면 예외를 다시 던짐
            if (attempt == repeat - 1) throw e

            // 재시도 필요성 판단 (네트워크 에러 또는 Rate Limit)
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            if (shouldRetry) {
                // Backoff grows quadratically from zero: with waitTime 100, attempts 0, 1 and 2
                // wait 0, 100 and 400 ms.
                val currentWait = attempt * attempt * waitTime

                // Retry-After 헤더가 숫자로 주어지면 밀리초로 바꾼 값에 10을 더해 대기 시간으로 사용
                val finalWait = if (e is HttpException && e.code() == 429) {
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        val seconds = retryAfter.toLongOrNull()
                        // A numeric Retry-After is turned into milliseconds, gets 10 added and is
                        // raised to at least waitTime: "5" gives 5010. A non-numeric value falls
                        // back to the backoff.
                        if (seconds != null) (seconds * 1000 + 10).coerceAtLeast(waitTime) else currentWait
                    } else currentWait
                } else currentWait

                delay(finalWait)
            } else {
                // Other exceptions stop retrying at once.
                throw e
            }
        }
    }
    // Reached only when repeat is 0 or less; otherwise each pass returns, throws or loops again.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
