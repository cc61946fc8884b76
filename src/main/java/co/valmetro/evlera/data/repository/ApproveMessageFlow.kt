/*
 * Runs a Retrofit call with no response body on the IO dispatcher, retrying on I/O failures and
 * HTTP 429, and emits exactly one outcome. The retry loop either returns a response or throws.
 * runCatching turns that into a Result: non-2xx responses are mapped by
 * ResponseValidator.toApiException, and thrown exceptions are mapped by mapNetworkError. The
 * trailing map calls getOrThrow, so a collector receives Unit on success and otherwise gets the
 * mapped exception thrown from collection.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal fun Call<Unit>.approveMessageFlow(maxRetries: Int): Flow<Unit> = flow {
    val call = this@approveMessageFlow
    runCatching {
        withContext(Dispatchers.IO) {
            val retryDelayMillis = 100L
            for (attempt in 0 until maxRetries) {
                // Quadratic backoff: 0, 1x, 4x, 9x ... of the base delay
                var delayMillis = attempt * attempt * retryDelayMillis
                try {
                    // A Retrofit Call can be executed only once, so each attempt after the first
                    // runs a clone of the same request.
                    val callForRetry = if (call.isExecuted) call.clone() else call
                    val response = callForRetry.execute()
                    // A 429 before the last attempt is thrown so it takes the retry path below; on
                    // the last attempt the 429 response is returned and becomes an API error.
                    if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
                    return@withContext response
                } catch (exception: Exception) {
                    val isTimeout =
                        (Build.VERSION.SDK_INT >= 26 && exception is InterruptedByTimeoutException) ||
                            (exception is InterruptedIOException &&
                                exception.message?.contains("timeout", ignoreCase = true) == true) ||
                            exception is SocketTimeoutException
                    if (isTimeout) {
                        // Timeouts are logged with the request URL but otherwise go through the
                        // same IOException retry rule as other I/O failures.
                        ResponseValidator.logTimeout(call.request().url.toUri().toString(), exception)
                    }
                    val retryOnException = when (exception) {
                        is HttpException ->
                            exception.code() == 429
                        else ->
                            exception is IOException
                    }
                    // Rethrowing leaves withContext and reaches onFailure; with maxRetries 3,
                    // attempts 0 and 1 can retry and attempt 2 cannot.
                    if (attempt == maxRetries - 1 || !retryOnException) {
                        throw exception
                    }
                    if (exception is HttpException) {
                        val retryAfter = exception.response()?.headers()?.get("Retry-After")
                        if (!retryAfter.isNullOrEmpty()) {
                            try {
                                // Header value in seconds, as milliseconds plus 10, never below
                                // the base delay; "200" gives 200010.
                                delayMillis = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(retryDelayMillis)
                            } catch (e: NumberFormatException) {
                                // Unparsable Retry-After: keep the backoff delay
                            }
                        }
                    }
                    delay(delayMillis)
                }
            }
            // Reached only when maxRetries is zero or less, since the last loop pass always
            // returns or throws; this exception then goes through mapNetworkError.
            throw IllegalStateException("Unknown exception from executeWithRetry")
        }
    }.onSuccess { response ->
        val result: Result<Unit> = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                // The second argument is true when the raw OkHttp response has no cache response.
                Result.Success(Unit, response.raw().cacheResponse == null)
            } else
                Result.Error(ResponseValidator.toApiException(response))
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(result)
    }.onFailure { exception ->
        val result: Result<Unit> = Result.Error(ResponseValidator.mapNetworkError(exception))
        emit(result)
    }
}.map { result -> result.getOrThrow() }
