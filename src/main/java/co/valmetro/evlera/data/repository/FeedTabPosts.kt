/*
 * Turns a Retrofit feed-posts call into a cold flow that emits one value per collection and runs
 * the request again each time it is collected. executeWithRetry runs the blocking call on the IO
 * dispatcher and retries 429 responses and I/O failures after a wait. executeToFlow wraps the
 * outcome as a Result, and requestFeedTabPosts passes it through getOrThrow.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * maxAttempts counts total tries; 0 or less makes executeWithRetry throw IllegalStateException,
 * which then goes through mapNetworkError.
 */
fun Call<WResponse<Post>>.requestFeedTabPosts(maxAttempts: Int): Flow<WResponse<Post>> {
    return this.executeToFlow(maxAttempts = maxAttempts)
        .map { it.getOrThrow() }
}

private fun Call<WResponse<Post>>.executeToFlow(
    baseDelay: Long = 100L,
    maxAttempts: Int
): Flow<Result<WResponse<Post>>> = flow {
    // 开始请求
    val responseResult = runCatching {
        // runCatching captures whatever executeWithRetry finally throws, so the flow itself does
        // not fail here.
        executeWithRetry(maxAttempts, baseDelay)
    }
    val response: Response<WResponse<Post>>? = responseResult.getOrNull()

    if (response != null) {
        emit(
            try {
                if (response.isSuccessful) {
                    if (response.isSuccessful) {
                        Result.Success(
                            response.body()!!,
                            response.raw().cacheResponse == null
                        )
                    } else {
                        throw HttpException(response)
                    }
                } else {
                    // A non-2xx response, including a 429 returned on the last attempt, becomes an
                    // error built from that response.
                    Result.Error(
                        throwable = ResponseValidator.toApiException(response)
                    )
                }
            } catch (exception: Exception) {
                // Covers a null body hitting the !! above.
                Result.Error(
                    throwable = exception
                )
            }
        )
    } else {
        // 请求失败时
        emit(
            Result.Error(
                throwable = ResponseValidator.mapNetworkError(throwable = responseResult.exceptionOrNull()!!)
            )
        )
    }
}

private suspend fun Call<WResponse<Post>>.executeWithRetry(
    maxAttempts: Int,
    baseDelay: Long
): Response<WResponse<Post>> = withContext(Dispatchers.IO) {
    for (attempt in 0 until maxAttempts) {
        val call = this@executeWithRetry

        // Quadratic backoff: with baseDelay 100, the wait after attempt 0 is 0 ms, after attempt 1
        // is 100 ms, after attempt 2 is 400 ms.
        var delayTime = baseDelay * attempt * attempt
        try {
            // 请求
            if (call.isExecuted) {
                // A Retrofit Call runs only once, so later tries use a clone.
                val response = call.clone().execute()
                // A 429 is thrown to force a retry, but on the last attempt it is returned
                // instead.
                if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
                return@withContext response
            } else {
                val response = call.execute()
                if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
                return@withContext response
            }
        } catch (e: Exception) {
            if (isTimeout(e)) {
                ResponseValidator.logTimeout(
                    url = this@executeWithRetry.request().url.toUri().toString(),
                    exception = e
                )
            }
            // 最后一次不重试
            if (attempt == maxAttempts - 1) {
                throw e
            }

            // Only 429s and IOExceptions are retried; anything else is rethrown at once.
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            if (!shouldRetry) {
                throw e
            }

            // 处理 Retry-After header
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // Retry-After in seconds, e.g. "2" gives 2010 ms; a non-numeric value
                        // fails toLong and keeps the quadratic delay.
                        val retryAfterMs = retryAfter.toLong() * 1000 + 10
                        delayTime = u.v(retryAfterMs, baseDelay)
                    } catch (_: NumberFormatException) {
                        // ignore
                    }
                }
            }

            // 等待指定时间后重试
            delay(delayTime)
        }
    }

    // 仅在 maxAttempts 不大于 0 时到达
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

private fun isTimeout(e: Exception): Boolean {
    // The InterruptedByTimeoutException check needs API 26; InterruptedIOException counts only
    // when its message mentions "timeout".
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException)
            || (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true)
                || e is SocketTimeoutException
}
