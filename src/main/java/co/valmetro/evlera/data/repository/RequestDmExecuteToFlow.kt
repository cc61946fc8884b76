/*
 * Runs a Retrofit call for a Dm response on the IO dispatcher and emits exactly one Result into
 * the flow collector. executeWithRetry repeats the call on HTTP 429 and on IOException, waiting
 * either attempt squared times the base delay or a numeric Retry-After between tries. Errors it
 * throws become a mapped Error, and a finished response becomes a Success or an API Error.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.directmessage.Dm
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun FlowCollector<Result<WResponse<Dm>>>.executeToFlow(call: Call<WResponse<Dm>>, retry: Int) {
    val response = try {
        // The blocking execute runs off the caller's thread, with a 100 ms base delay.
        withContext(Dispatchers.IO) { executeWithRetry(retry, 100L, call) }
    } catch (e: Throwable) {
        // The return keeps this failure from also emitting the result below.
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return
    }

    val result = try {
        if (response.isSuccessful) {
            // The flag is true when the raw response has no network response; a null body throws
            // here and becomes an Error below.
            Result.Success(response.body()!!, response.raw().networkResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    emit(result)
}

private suspend fun executeWithRetry(
    maxRetries: Int,
    baseDelayMs: Long,
    call: Call<WResponse<Dm>>
): Response<WResponse<Dm>> {
    repeat(maxRetries) { attempt ->
        var delayTime = attempt * attempt * baseDelayMs
        try {
            // A Retrofit call runs only once, so later attempts execute a clone.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            // A 429 before the last attempt is thrown so the catch retries it; on the last attempt
            // the 429 response is returned unchanged.
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            val shouldRetry = attempt < maxRetries - 1 && (
                (e is HttpException && e.code() == 429) || e is IOException
            )
            // On the last attempt, and for errors that are neither IO nor 429, the exception goes
            // up to executeToFlow.
            if (!shouldRetry) throw e

            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // A numeric Retry-After replaces the backoff, e.g. "5" gives 5010.
                        // Unparseable values keep the backoff.
                        delayTime = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(baseDelayMs)
                    } catch (_: NumberFormatException) {}
                }
            }
            delay(delayTime)
        }
    }
    // Reached only when maxRetries is not positive
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
