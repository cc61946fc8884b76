/*
 * Runs a Retrofit call for a DmSubscription on the IO dispatcher and emits the outcome into a flow
 * as a Result. executeWithRetry makes up to the given number of attempts. It retries I/O failures
 * and 429 responses with growing delays. emitExecution then wraps the final response or failure as
 * Success or Error.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.directmessage.DmSubscription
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
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

private suspend fun executeWithRetry(
    call: Call<WResponse<DmSubscription>>,
    times: Int,
    initialDelay: Long,
): Response<WResponse<DmSubscription>> {
    // Each pass is one attempt: it returns the response, rethrows on the last attempt or a
    // non-retryable failure, or sleeps and loops.
    repeat(times) { index ->
        // Quadratic backoff unless a Retry-After header says otherwise
        var pendingDelay = index * index * initialDelay
        try {
            // A Retrofit Call can be executed only once, so later attempts run a fresh clone.
            val targetCall = if (call.isExecuted) call.clone() else call
            val response = targetCall.execute()
            // A 429 becomes an exception so the catch below retries it, while on the last attempt
            // the 429 response is returned as is.
            if (response.code() == 429 && index < times - 1) throw HttpException(response)
            return response
        } catch (cause: Exception) {
            // Timeouts are only logged, and whether to retry still depends on shouldRetry below.
            val isTimeout = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    cause is InterruptedByTimeoutException -> true

                cause is InterruptedIOException &&
                    cause.message?.contains("timeout", ignoreCase = true) == true -> true

                cause is SocketTimeoutException -> true
                else -> false
            }
            if (isTimeout) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, cause)
            }
            // Only 429s and I/O failures are retried, and any other exception propagates at once.
            val shouldRetry = when (cause) {
                is HttpException -> cause.code() == 429
                is IOException -> true
                else -> false
            }
            if (index == times - 1 || !shouldRetry) throw cause
            if (cause is HttpException) {
                // A numeric Retry-After in seconds replaces the backoff, never going below
                // initialDelay: "2" gives 2010 ms. A non-numeric value keeps the quadratic delay.
                val wait = cause.response()?.headers()?.get("Retry-After")
                if (!wait.isNullOrEmpty()) {
                    wait.toLongOrNull()?.let { seconds ->
                        pendingDelay = (seconds * 1000 + 10).coerceAtLeast(initialDelay)
                    }
                }
            }
            delay(pendingDelay)
        }
    }
    // Reached only when times is zero or negative, since every attempt otherwise returns or
    // throws.
    error("Unknown exception from executeWithRetry")
}

internal suspend fun FlowCollector<Result<WResponse<DmSubscription>>>.emitExecution(
    call: Call<WResponse<DmSubscription>>,
    retries: Int,
) {
    kotlin.runCatching {
        withContext(Dispatchers.IO) {
            // The blocking execute runs on the IO dispatcher, and retries counts total attempts,
            // not extra ones.
            executeWithRetry(call, retries, 100L)
        }
    }.onSuccess {
        emit(
            try {
                if (it.isSuccessful) {
                    if (!it.isSuccessful) throw HttpException(it)
                    // The body is asserted non-null, so an empty successful body throws and the
                    // catch turns it into an Error. The flag is true when OkHttp's raw response
                    // has no network response.
                    Result.Success(
                        it.body()!!,
                        it.raw().networkResponse == null
                    )
                } else {
                    // Non-2xx responses, including a 429 on the final attempt, are converted by
                    // ResponseValidator.
                    Result.Error(ResponseValidator.toApiException(it))
                }
            } catch (error: Exception) {
                Result.Error(error)
            }
        )
    }.onFailure {
        // Failures rethrown by executeWithRetry, such as an I/O error on the last attempt, are
        // mapped here.
        emit(Result.Error(ResponseValidator.mapNetworkError(it)))
    }
}
