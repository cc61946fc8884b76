/*
 * Fetches service popups as a Flow by creating one Retrofit call up front and executing it inside
 * the flow on the IO dispatcher through a retry helper. The raw Response becomes a Result: success
 * with the body and a cache flag, an API exception for non-2xx codes, or a mapped network error
 * when the request itself throws. The flow then unwraps that Result, so collectors get the list or
 * the exception. The retry helper and the timeout check are private and used only on this path.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.api.service.ServicePopupApi
import co.valmetro.evlera.base.model.popup.Popup
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

class ServiceRepository @Inject constructor(
    private val popupApi: ServicePopupApi
) {
    fun getServicePopup(service: String? = AppGlobals.buildConfig.platform, region: String? = null): Flow<List<Popup>> {
        // The call is built once per getServicePopup invocation, not per collection, so collecting
        // again depends on the clone in executeWithRetry.
        val call = popupApi.getServicePopup(service, region)
        return flow<Result<List<Popup>>> {
            // Failures from the request are caught and emitted as Result.Error via
            // ResponseValidator.mapError instead of escaping the flow builder.
            runCatching {
                // Call.execute blocks the thread, so it runs on the IO dispatcher rather than the
                // collector's context.
                withContext(Dispatchers.IO) {
                    executeWithRetry(call, 1, 100L)
                }
            }.onSuccess { response ->
                val result: Result<List<Popup>> = try {
                    if (response.isSuccessful) {
                        @Suppress("UNCHECKED_CAST")
                        if (!response.isSuccessful) throw HttpException(response)

                        val bodyValue = if (List::class == Unit::class) {
                            Unit as List<Popup>
                        } else {
                            // A null body throws here and is turned into Result.Error by the catch
                            // below.
                            response.body()!!
                        }
                        // The flag is true when OkHttp attached no cache response to this network
                        // response.
                        val cached = response.raw().cacheResponse == null
                        Result.Success(bodyValue, cached)
                    } else {
                        // Non-2xx responses are converted without throwing; only unexpected
                        // exceptions reach the catch.
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }.onFailure { e ->
                emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            }
        }.map { it.getOrThrow() }
    }

    // Retries on I/O failures and HTTP 429, using the Retry-After header when present
    private suspend fun <T> executeWithRetry(call: Call<T>, maxRetries: Int = 1, baseDelay: Long = 100): Response<T> {
        // The last iteration always returns or throws, so the loop only falls through when
        // maxRetries is zero or less. With the default of 1, there is one attempt and any failure
        // is rethrown.
        for (retryIndex in 0 until maxRetries) {
            // Quadratic backoff. With baseDelay 100, a failure on retryIndex 0 waits 0 ms, on 1
            // waits 100 ms, and on 2 waits 400 ms.
            var delayMessage: Long = retryIndex * retryIndex * baseDelay

            try {
                // A Call can be executed only once, so later attempts run a clone.
                val response = (if (call.isExecuted) call.clone() else call).execute()
                // A 429 is thrown so the catch can apply Retry-After, but only when another
                // attempt remains. Otherwise it is returned as a normal response.
                if (response.code() == 429 && retryIndex < maxRetries - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                if (e.isTimeout()) {
                    call.request().url.toUri().toString().let { url ->
                        ResponseValidator.logTimeout(url, e)
                    }
                }
                val willRetry = if (e is HttpException) {
                    e.code() == 429
                } else {
                    e is IOException
                }
                if (retryIndex != maxRetries - 1 && willRetry) {
                    if (e is HttpException) {
                        e.response()?.headers()?.get("Retry-After")?.let { value ->
                            if (!value.isNullOrEmpty()) {
                                value.toLongOrNull()?.let { seconds ->
                                    val delayMessage2 = seconds * 1000 + 10
                                    delayMessage = delayMessage2.coerceAtLeast(baseDelay)
                                }
                            }
                        }
                    }
                    delay(delayMessage)
                } else {
                    throw e
                }
            }
        }
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }

    private fun Exception.isTimeout(): Boolean {
        // The SDK check guards the type test for InterruptedByTimeoutException, which exists on
        // Android only from API 26.
        return (Build.VERSION.SDK_INT >= 26 && this is InterruptedByTimeoutException) ||
            (this is InterruptedIOException && this.message?.contains("timeout", ignoreCase = true) == true) ||
            this is SocketTimeoutException
    }
}
