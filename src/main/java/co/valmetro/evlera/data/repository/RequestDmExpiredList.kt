/*
 * Runs a Retrofit call for a DmPassManagement off the main thread and emits exactly one Result. It
 * retries IO failures and HTTP 429 replies with a growing delay. requestDmExpiredListFlow hands
 * the call to executeWithRetry, then turns any thrown error into a mapped network error and any
 * non-success reply into an API exception through ResponseValidator.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.directmessage.DmPassManagement
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Executes [call] with retries and emits the outcome as a [Result].
 */
fun requestDmExpiredListFlow(
    maxAttempts: Int,
    call: Call<DmPassManagement>
): Flow<Result<DmPassManagement>> = flow {
    val response = runCatching {
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher because execute blocks the thread until the reply arrives.
            call.executeWithRetry(maxAttempts = maxAttempts)
        }
    }.getOrElse { error ->
        emit(Result.Error(ResponseValidator.mapNetworkError(error)))
        // Ends the flow right after the error, so the collector never gets a second emission.
        return@flow
    }

    val result: Result<DmPassManagement> = try {
        if (response.isSuccessful) {
            Result.Success(
                data = response.body()!!,
                response.raw().networkResponse == null
            )
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    emit(result)
}

private suspend fun <T> Call<T>.executeWithRetry(
    maxAttempts: Int,
    baseDelayMs: Long = 100L
): Response<T> {
    repeat(maxAttempts) { attempt ->
        try {
            // A Retrofit Call can run only once, so each retry runs a clone.
            val requestCall = if (isExecuted) clone() else this
            val response = requestCall.execute()
            // On the final attempt a 429 is returned rather than thrown, so the caller turns it
            // into an API error.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException

            if (isTimeout) {
                ResponseValidator.logTimeout(
                    request().url.toUri().toString(),
                    e
                )
            }

            // Only 429 replies and IOExceptions are retried; any other exception is rethrown at
            // once.
            val isRetryable = if (e is HttpException) e.code() == 429 else e is IOException

            if (attempt == maxAttempts - 1 || !isRetryable) {
                throw e
            }

            // Quadratic backoff, replaced by the server's Retry-After value when it is numeric
            var delayMs = attempt * attempt * baseDelayMs
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // Retry-After "500" gives 500010 ms; "2" gives 2010.
                        delayMs = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(baseDelayMs)
                    } catch (ignored: NumberFormatException) {
                    }
                }
            }

            // With the default 100 ms, the first wait is 0 ms and attempt 2 waits 400 ms.
            delay(delayMs)
        }
    }

    // Reached only when maxAttempts is zero or less, since repeat then never runs its body.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
