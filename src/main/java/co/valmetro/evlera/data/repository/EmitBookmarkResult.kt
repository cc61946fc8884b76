/*
 * Runs a bookmark call off the main thread and emits its outcome as a single Result to a flow
 * collector. emitBookmarkResult moves the blocking retry loop onto Dispatchers.IO. A thrown
 * failure is mapped through ResponseValidator.mapNetworkError, a non-2xx response through
 * toApiException, and a 2xx body becomes Result.Success. executeWithRetry clones an already
 * executed call before each later attempt, logs timeouts, and waits with delay so the coroutine
 * suspends instead of blocking.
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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun FlowCollector<Result<WResponse<Post>>>.emitBookmarkResult(call: Call<WResponse<Post>>, ioMaxRetries: Int) {
    val response = try {
        withContext(Dispatchers.IO) {
            // With a 100 ms base and no Retry-After header, the waits after failed attempts 0, 1
            // and 2 are 0, 100 and 400 ms.
            executeWithRetry(call, ioMaxRetries, 100L)
        }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Returning here keeps a second Result from being emitted for the same call.
        return
    }

    emit(
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                // The flag is true when the raw response was not served from the HTTP cache. An
                // empty body makes the !! throw, and the catch below turns that into Result.Error.
                Result.Success(response.body()!!, response.raw().cacheResponse == null)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // Any exception while building the Result is emitted as an error instead of escaping
            // the flow.
            Result.Error(e)
        }
    )
}

// Executes the call up to maxRetries times, waiting attempt² * delayMillis between attempts.
// Only IO failures and HTTP 429 responses are retried.
private suspend fun <T> executeWithRetry(call: Call<T>, maxRetries: Int, delayMillis: Long): Response<T> {
    for (attempt in 0 until maxRetries) {
        var retryDelay = attempt * attempt * delayMillis
        try {
            // A Retrofit Call can be executed only once, so each retry runs a clone.
            val request = if (call.isExecuted) call.clone() else call
            val response = request.execute()
            // A 429 on the final attempt is returned as a response, so the caller maps it through
            // toApiException.
            if (response.code() != 429 || attempt == maxRetries - 1) {
                return response
            }
            // Throwing sends a non-final 429 through the same retry path as IO failures.
            throw HttpException(response)
        } catch (e: Exception) {
            // InterruptedByTimeoutException is only checked on API 26 and above.
            val timedOut = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (timedOut) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            if (attempt == maxRetries - 1) {
                throw e
            }
            val retryable = if (e is HttpException) e.code() == 429 else e is IOException
            if (!retryable) {
                throw e
            }
            if (e is HttpException) {
                // A server-provided Retry-After value replaces the computed delay
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // Retry-After "5" gives max(5010, 100) = 5010.
                        retryDelay = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                    } catch (ignored: NumberFormatException) {
                    }
                }
            }
            delay(retryDelay)
        }
    }
    // This is reached only when maxRetries is zero or less, because the final attempt always
    // returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
