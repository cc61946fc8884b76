/*
 * Runs a Retrofit notice call on the IO dispatcher with retries and emits exactly one Result. A
 * failure that survives the retries becomes a mapped network error, and a non-successful HTTP
 * response becomes an API error. A successful response becomes Success with its body.
 * executeWithRetry retries only on IOException or HTTP 429, and it waits a quadratic backoff or a
 * Retry-After value between attempts. isTimeout only decides whether a failure is logged.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.notice.Notice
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
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

fun requestCommunityNoticeFlow(call: Call<WResponse<Notice>>, retryCount: Int): Flow<Result<WResponse<Notice>>> = flow {
    runCatching {
        withContext(Dispatchers.IO) { executeWithRetry(retryCount, 100, call) }
    }.onFailure {
        return@flow emit(Result.Error(ResponseValidator.mapNetworkError(it)))
    }.onSuccess { response ->
        emit(try {
            if (response.isSuccessful) {
                // The flag is true when the raw OkHttp response carries no cache response.
                Result.Success(response.body()!!, response.raw().cacheResponse == null)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // A null body makes the !! throw here, so it is emitted as an Error instead of
            // escaping the flow.
            Result.Error(e)
        })
    }
}

private suspend fun executeWithRetry(retryCount: Int, retryBackoffBase: Long, call: Call<WResponse<Notice>>): Response<WResponse<Notice>> {
    for (i in 0 until retryCount) {
        // The backoff grows with the square of the attempt index. With base 100, failures on
        // attempts 0, 1 and 2 wait 0, 100 and 400 ms.
        val retryDelay = retryBackoffBase * (i * i)
        try {
            // A Retrofit Call can execute only once, so later attempts run a clone.
            val response = (if (call.isExecuted) call.clone() else call).execute()
            // On the last attempt a 429 is returned rather than thrown, so the caller maps it as
            // an unsuccessful response.
            if (response.code() == 429 && i < retryCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            if (e.isTimeout()) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            val retryable = if (e is HttpException) e.code() == 429 else e is IOException
            if (i == (retryCount - 1) || !retryable) throw e
            var delay: Long = retryDelay
            // A Retry-After header, when present and numeric, overrides the backoff delay
            if (e is HttpException) e.response()?.headers()?.get("Retry-After")?.let {
                if (it.isNotEmpty()) {
                    try {
                        // A numeric header adds 10 and never goes below the base: "5" gives 5010.
                        delay = (it.toLong() * 1000 + 10).coerceAtLeast(retryBackoffBase)
                    } catch (_: NumberFormatException) {
                        // NOOP
                    }
                }
            }
            delay(delay)
        }
    }
    // This is reached only when retryCount is zero or less, because every loop pass returns,
    // throws or continues, and the last pass cannot continue.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

private fun Exception.isTimeout(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this is InterruptedByTimeoutException ||
            this is InterruptedIOException && message?.contains("timeout", ignoreCase = true) == true ||
            this is SocketTimeoutException
}
