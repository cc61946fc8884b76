/*
 * Executes a Retrofit LivePlayInfo call on the IO dispatcher and emits exactly one Result from a
 * cold flow. executeWithRetry retries IOExceptions and 429 responses with a delay between
 * attempts. ResponseValidator maps whatever it finally throws or returns into Success or Error.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.media.LivePlayInfo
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

fun requestLivePlayInfoFlow(
    call: Call<LivePlayInfo>,
    maxRetries: Int,
): Flow<Result<LivePlayInfo>> = flow {
    val response = runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(call, maxRetries, 100L)
        }
    }.getOrElse {
        emit(Result.Error(ResponseValidator.mapNetworkError(it)))
        return@flow
    }

    val result = try {
        if (response.isSuccessful) {
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            // The flag is true only when the response did not come from the HTTP cache.
            Result.Success(
                response.body()!!,
                response.raw().cacheResponse == null
            )
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    emit(result)
}

@Throws(Exception::class)
private suspend fun executeWithRetry(
    call: Call<LivePlayInfo>,
    maxAttempts: Int,
    baseDelayMs: Long
): Response<LivePlayInfo> {
    // With maxAttempts of zero or less the loop never runs, and the IllegalStateException at the
    // end is thrown.
    repeat(maxAttempts) { i ->
        // Quadratic backoff; a Retry-After header replaces it when present
        var delayMs = i * i * baseDelayMs
        try {
            // A Retrofit Call can be executed only once, so later attempts run a clone.
            val attemptCall = if (call.isExecuted) call.clone() else call
            val response = attemptCall.execute()
            // A 429 on a non-final attempt is thrown so the catch retries it. On the last attempt
            // the 429 is returned and becomes Result.Error through toApiException.
            if (response.code() == 429 && i < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeoutException =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                        (e is InterruptedIOException && e.message?.contains(
                            "timeout",
                            ignoreCase = true
                        ) == true) ||
                        e is SocketTimeoutException
            // Every timed-out attempt is logged, including those that are later retried.
            if (isTimeoutException) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            // Rethrows on the final attempt, for HTTP errors other than 429, and for non-IO
            // exceptions. Other IOExceptions fall through to the delay.
            if (i == maxAttempts - 1 || when (e) {
                    is HttpException -> e.code() != 429
                    is IOException -> false
                    else -> true
                }) {
                throw e
            } else e.let {
                // For example, Retry-After 50 gives 50010, and 5 gives 5010. Non-numeric values
                // keep the quadratic delay.
                if (it is HttpException) it.response()?.headers()
                    ?.get("Retry-After")
                    ?.takeIf { s -> s.isNotEmpty() }
                    ?.toLongOrNull()?.let { v ->
                        delayMs = (v * 1000 + 10).coerceAtLeast(baseDelayMs)
                    }
                // A Retry-After of 0 yields 10, which coerceAtLeast raises to the base delay.
                delay(delayMs)
            }
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
