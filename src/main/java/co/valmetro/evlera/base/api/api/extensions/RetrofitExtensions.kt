/*
 * Runs Retrofit calls with retries and exposes the outcome as Kotlin flows. executeWithRetry makes
 * the blocking call and retries, with growing delays, on failures the caller's predicate accepts
 * and on HTTP 429. executeAndEmit runs that on the IO dispatcher and emits one Result built from
 * the response or the failure. executeToFlow wraps it in a flow, and asFlow unwraps each Result.
 */
package co.valmetro.evlera.base.api.api.extensions

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Returns the first response obtained within maxRetries attempts; with maxRetries of zero no
 * attempt runs and the exception at the end is thrown.
 */
suspend fun <T> Call<T>.executeWithRetry(
    maxRetries: Int,
    baseDelayMillis: Long,
    retryPredicate: (Exception) -> Boolean,
): Response<T> {
    repeat(maxRetries) { attempt ->
        try {
            // A Retrofit call runs only once, so later attempts and later flow collections use a
            // fresh clone.
            val call = if (isExecuted) clone() else this
            val response = call.execute()
            // A 429 before the last attempt goes into the retry path below; on the last attempt it
            // is returned as is.
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Timeouts are reported together with the request URL
            val isTimeout = (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }
            if (attempt == maxRetries - 1 || !retryPredicate(e)) throw e
            // Quadratic backoff: with a base of 100, attempts 0, 1 and 2 wait 0, 100 and 400 ms.
            var delayTime = attempt * attempt * baseDelayMillis
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }
                // Retry-After is read as whole seconds, so "2" gives 2010 ms, never less than the
                // base; other formats keep the backoff.
                retryAfter?.toLongOrNull()?.let { value ->
                    delayTime = (value * 1000 + 10).coerceAtLeast(baseDelayMillis)
                }
            }
            delay(delayTime)
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

@PublishedApi
internal suspend inline fun <reified T : Any> FlowCollector<Result<T>>.executeAndEmit(
    call: Call<T>,
    maxRetries: Int,
    noinline retryPredicate: (Exception) -> Boolean,
) {
    runCatching { 
        withContext(Dispatchers.IO) { call.executeWithRetry(maxRetries, 100, retryPredicate) } 
    }.onSuccess { response ->
        val result: Result<T> = try {
            if (response.isSuccessful) {
                if (response.isSuccessful) {
                    // A Unit result needs no body; for other types a missing body throws, and the
                    // catch below turns that into an error result.
                    val data = if (T::class == Unit::class) Unit as T else response.body()!!
                    // The flag is true when the response did not come from the HTTP cache.
                    Result.Success(data, response.raw().cacheResponse == null)
                } else {
                    throw HttpException(response)
                }
            } else {
                val error = ResponseValidator.toApiException(response)
                Result.Error(error)
            }
        } catch (exception: Exception) {
            Result.Error(exception)
        }
        emit(result)
    }.onFailure { error ->
        emit(Result.Error(ResponseValidator.mapNetworkError(error)))
    }
}

inline fun <reified T : Any> Call<T>.executeToFlow(
    maxRetries: Int,
    noinline retryPredicate: (Exception) -> Boolean,
): Flow<Result<T>> = flow {
    // Each collection of this flow executes the call again.
    executeAndEmit(this@executeToFlow, maxRetries, retryPredicate)
}

inline fun <reified T : Any> Call<T>.asFlow(
    maxRetries: Int,
    noinline retryPredicate: (Exception) -> Boolean,
): Flow<T> = executeToFlow(maxRetries, retryPredicate).map { it.getOrThrow() }
