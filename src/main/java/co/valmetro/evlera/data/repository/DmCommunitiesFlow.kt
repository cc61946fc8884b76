/*
 * Fetches a list of direct-message communities as a one-shot flow that emits a single Result.
 * dmCommunitiesFlow runs the Retrofit call through executeWithRetry on the IO dispatcher, which
 * retries on I/O failures and on HTTP 429. It then turns the final response, or the error that
 * stopped the retries, into a Success or Error item.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.directmessage.DmCommunity
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException

fun dmCommunitiesFlow(
    call: retrofit2.Call<List<DmCommunity>>,
    maxRetries: Int
): Flow<Result<List<DmCommunity>>> = flow {
    // Any failure that escapes the retries is mapped through ResponseValidator, emitted as an
    // Error, and ends the flow before the response is read.
    val response = runCatching { executeWithRetry(call, maxRetries, 100L) }
        .getOrElse { throwable ->
            emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
            return@flow
        }

    val result = try {
        if (response.isSuccessful) {
            // A null body throws here, and the catch below turns that into an Error result.
            val dataFromNetwork = response.body()!!
            // A response with no cache response was not served from the OkHttp cache, so it is
            // flagged as network data.
            val isFromNetwork = response.raw().cacheResponse == null
            Result.Success(dataFromNetwork, isFromNetwork)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    emit(result)
}


private suspend fun executeWithRetry(
    call: retrofit2.Call<List<DmCommunity>>,
    maxRetries: Int,
    initialDelayMillis: Long
): retrofit2.Response<List<DmCommunity>> {
    return withContext(Dispatchers.IO) {
        for (attempt in 0 until maxRetries) {
            try {
                // A Retrofit call can be executed only once, so each retry runs a clone.
                val callToExecute = if (call.isExecuted) call.clone() else call
                val response = callToExecute.execute()
                // A 429 response is thrown on every attempt but the last so that the retry logic
                // handles it. On the last attempt it is returned and becomes an Error through
                // toApiException.
                if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
                return@withContext response
            } catch (e: Exception) {
                // Detect likely timeout exceptions and log them before deciding to retry
                val isTimeout = when {
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O &&
                        e is java.nio.channels.InterruptedByTimeoutException -> true
                    e is InterruptedIOException &&
                        (e.message?.contains("timeout", ignoreCase = true) == true) -> true
                    e is java.net.SocketTimeoutException -> true
                    else -> false
                }

                if (isTimeout) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }

                val isLastAttempt = attempt == maxRetries - 1
                val shouldRetry = when (e) {
                    is HttpException -> e.code() == 429
                    is IOException -> true
                    else -> false
                }

                if (isLastAttempt || !shouldRetry) {
                    throw e
                }

                // With the default 100 ms base, the backoff is 100·attempt², so 0, 100 and 400 ms
                // for attempts 0, 1 and 2.
                val delayMillis = when (e) {
                    is HttpException -> {
                        val retryAfterValue = e.response()?.headers()?.get("Retry-After")
                        if (!retryAfterValue.isNullOrEmpty()) {
                            // Retry-After is read as seconds. For example, "2" waits 2010 ms, and
                            // the wait is never less than the base delay.
                            retryAfterValue.toLongOrNull()?.let { retryAfterSeconds ->
                                try { (retryAfterSeconds * 1000 + 10).coerceAtLeast(initialDelayMillis) } catch (ex: NumberFormatException) { initialDelayMillis * attempt * attempt }
                            } ?: (initialDelayMillis * attempt * attempt)
                        } else {
                            initialDelayMillis * attempt * attempt
                        }
                    }
                    else -> { initialDelayMillis * attempt * attempt }
                }
                delay(delayMillis)
            }
        }
        // This is reached only when maxRetries is zero or less, because the loop body then never
        // runs.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
