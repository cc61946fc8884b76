/*
 * Runs a Retrofit call on the IO dispatcher, retrying some failures, and emits exactly one Result
 * into the collecting flow. emitCallResult owns that emission: exceptions left after retrying
 * become mapped network errors, unsuccessful responses become API exceptions, and success carries
 * whether the response came without the network. executeWithRetry re-executes the call, cloning it
 * once it has run, and waits between attempts.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import android.os.Build
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import api.response.ResponseValidator as NetworkErrorHandler
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun FlowCollector<Result<Unit>>.emitCallResult(
    call: Call<Unit>,
    maxAttempts: Int,
) {
    val response =
        runCatching {
            withContext(Dispatchers.IO) {
                executeWithRetry(call, maxAttempts, 100L)
            }
        }.getOrElse { error ->
            emit(Result.Error(NetworkErrorHandler.mapNetworkError(error)))
            // Returning here skips the response handling below, so a failed call emits only this
            // error.
            return
        }

    // Exceptions raised while building the result, including from error mapping, become
    // Result.Error rather than escaping the collector.
    val result: Result<Unit> =
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                // The second argument tells whether the response was served without hitting the network.
                Result.Success(Unit, response.raw().networkResponse == null)
            } else {
                Result.Error(NetworkErrorHandler.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    emit(result)
}

// Retries on HTTP 429 and I/O errors with a quadratic backoff, honouring Retry-After when present.
private suspend fun executeWithRetry(
    call: Call<Unit>,
    maxAttempts: Int,
    initialDelayMillis: Long,
): Response<Unit> {
    for (attempt in 0 until maxAttempts) {
        // With the 100 ms initial delay, attempts 0, 1 and 2 give 0, 100 and 400 ms, waited only
        // after that attempt fails.
        var delayMillis = attempt * attempt * initialDelayMillis
        try {
            // A Retrofit Call can execute only once, so later attempts run a fresh clone.
            val request = if (call.isExecuted) call.clone() else call
            val response = request.execute()
            // A 429 on the last attempt is returned, not thrown, so emitCallResult maps it as an
            // unsuccessful response.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout =
                (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
            if (isTimeout) {
                NetworkErrorHandler.logTimeout(call.request().url.toUri().toString(), e)
            }
            // On the last attempt, and for errors that are neither a 429 nor an IOException, the
            // exception is rethrown.
            if (attempt != maxAttempts - 1) {
                val isHttpError = e is HttpException
                val retryable = if (isHttpError) (e as HttpException).code() == 429 else e is IOException
                if (retryable) {
                    if (isHttpError) {
                        val retryAfter = (e as HttpException).response()?.headers()?.get("Retry-After")
                        if (!retryAfter.isNullOrEmpty()) {
                            try {
                                // Header value in seconds plus 10 ms, never below
                                // initialDelayMillis; a non-numeric value keeps the quadratic
                                // delay.
                                delayMillis = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(initialDelayMillis)
                            } catch (_: NumberFormatException) {
                            }
                        }
                    }
                    delay(delayMillis)
                    continue
                }
            }
            throw e
        }
    }
    // Reached only when maxAttempts is zero or less, since every attempt otherwise returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
