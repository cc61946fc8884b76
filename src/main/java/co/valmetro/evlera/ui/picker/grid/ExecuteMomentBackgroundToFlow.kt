/*
 * Runs a Retrofit call on the IO dispatcher with retries and emits the outcome into a flow as a
 * Result. 429 replies and IOExceptions are retried after a growing or Retry-After delay. The final
 * response or error is then mapped to Success or Error.
 */
package co.valmetro.evlera.ui.picker.grid

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * @param attemptCount number of attempts before the last error is rethrown
 */
suspend fun <T> FlowCollector<co.valmetro.evlera.base.model.response.Result<T>>.executeMomentBackgroundToFlow(call: Call<T?>, attemptCount: Int) {
    val result = kotlin.runCatching {
        withContext(Dispatchers.IO) {
            for (i in 0 until attemptCount) {
                // Quadratic backoff in milliseconds: attempts 0, 1, 2 and 3 wait 0, 100, 400 and
                // 900 after failing.
                val delay = (i * i) * 100L
                try {
                    // A Retrofit Call can be executed only once, so later attempts run a fresh
                    // clone of it.
                    val wrappedCall = if (call.isExecuted) call.clone() else call
                    val response = wrappedCall.execute()
                    // A 429 on any attempt but the last is turned into an exception so the catch
                    // below retries it; on the last attempt the 429 response is returned and later
                    // mapped to an Error.
                    if (response.code() == 429 && i < attemptCount - 1) throw HttpException(response)
                    return@withContext response
                } catch (ex: Exception) {
                    // 1. log timeouts
                    val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ex is InterruptedByTimeoutException)
                    || (ex is InterruptedIOException && ex.message?.contains("timeout", ignoreCase = true) == true)
                    || ex is SocketTimeoutException

                    if (isTimeout)
                        ResponseValidator.logTimeout(call.request().url.toUri().toString(), ex)

                    // 2. mark 429/IOException retryable
                    val isRetryable = when (ex) {
                        is HttpException -> ex.code() == 429
                        is IOException -> true
                        else -> false
                    }

                    // The last attempt rethrows any error, and non-retryable errors stop at once;
                    // runCatching then passes them to onFailure.
                    if (i == attemptCount - 1 || !isRetryable) {
                        throw ex
                    }

                    // 3. check Retry-After
                    val retryAfterDelay = (ex as? HttpException)
                        ?.response()
                        ?.headers()
                        ?.get("Retry-After")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            try {
                                // A numeric Retry-After gets 10 added, with a floor of 100: "5"
                                // gives 5010, and "500" gives 500010. A non-numeric value falls
                                // back to the backoff.
                                maxOf(it.toLong() * 1000 + 10L, 100L)
                            } catch (e: NumberFormatException) {
                                delay
                            }
                        }
                        ?: delay

                    // With attemptCount 3 and three 429 replies lacking Retry-After, the waits are
                    // 0 then 100 ms, and the third 429 is returned.
                    kotlinx.coroutines.delay(retryAfterDelay)
                }
            }

            // Reached only when attemptCount is zero or negative, since every loop pass returns or
            // throws.
            throw IllegalStateException("Unknown exception from executeWithRetry")
        }
    }

    result.onSuccess { response ->
        emit(
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // A null body throws here and is caught below as an Error rather than a
                    // Success.
                    val body = response.body()!!
                    // A missing network response means OkHttp served the reply from its cache.
                    val isFromCache = response.raw().networkResponse == null
                    co.valmetro.evlera.base.model.response.Result.Success(body, isFromCache)
                } else {
                    co.valmetro.evlera.base.model.response.Result.Error(
                        ResponseValidator.toApiException(response)
                    )
                }
            } catch (ex: Exception) {
                co.valmetro.evlera.base.model.response.Result.Error(ex)
            }
        )
    }.onFailure { ex ->
        val processed = ResponseValidator.mapNetworkError(ex)
        // Errors escaping the retry loop are normalized by mapNetworkError before being emitted.
        emit(co.valmetro.evlera.base.model.response.Result.Error(processed))
    }
}
