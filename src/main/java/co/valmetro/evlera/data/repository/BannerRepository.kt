/*
 * Fetches the more-banner list through BannerApi as a cold Flow. The Retrofit call is created
 * once, when getMoreBannerList runs. Each collection executes it on Dispatchers.IO and logs
 * timeouts. The response or thrown exception becomes one Result, which is emitted and then
 * unwrapped with getOrThrow.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.api.service.BannerApi
import co.valmetro.evlera.base.model.banner.MoreBanner
import co.valmetro.evlera.base.model.response.Result
import api.response.ResponseValidator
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
import retrofit2.HttpException
import retrofit2.Response

class BannerRepository @Inject constructor(
    private val bannerApi: BannerApi,
) {

    fun getMoreBannerList(): Flow<MoreBanner> {
        // Created outside the flow builder, so every collection of the returned flow shares this
        // call object; that is why a clone is used once it has been executed.
        val call = bannerApi.getMoreBannerList()
        return flow<Result<MoreBanner>> {
            val outcome = runCatching {
                withContext<Response<MoreBanner>>(Dispatchers.IO) {
                    val retryCount = 1
                    val retryDelayMillis = 100L
                    // With retryCount 1 the loop runs only attempt 0, so delayMillis starts at 0
                    // and any exception is rethrown at the last-attempt check below.
                    for (attempt in 0 until retryCount) {
                        var delayMillis = attempt * attempt * retryDelayMillis
                        try {
                            // A call can only be executed once, so reuse a clone when needed
                            val request = if (call.isExecuted) call.clone() else call
                            return@withContext request.execute()
                        } catch (e: Exception) {
                            // A timeout is recognised by exception type, or by a case-insensitive
                            // "timeout" in an InterruptedIOException message; the
                            // InterruptedByTimeoutException check is made only on API 26 and
                            // above.
                            val isTimeout =
                                (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                                    (e is InterruptedIOException && e.message?.contains("timeout", true) == true) ||
                                    e is SocketTimeoutException
                            if (isTimeout) {
                                // Logging only; the exception still goes through the rethrow
                                // checks that follow.
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            if (attempt == retryCount - 1) throw e
                            val retryable = if (e is HttpException) e.code() == 429 else e is IOException
                            if (!retryable) throw e
                            if (e is HttpException) {
                                val retryAfter = e.response()?.headers()?.get("Retry-After")
                                if (!retryAfter.isNullOrEmpty()) {
                                    try {
                                        delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(retryDelayMillis)
                                    } catch (_: NumberFormatException) {
                                    }
                                }
                            }
                            delay(delayMillis)
                        }
                    }
                    // Reached only if the loop body never runs; it gives the lambda an end that
                    // returns no value.
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }
            outcome.onSuccess { response ->
                val result: Result<MoreBanner> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)
                        // A null body throws here and is caught below as Result.Error.
                        val body = response.body()!!
                        // The flag is true when OkHttp's raw response has no network response, as
                        // when it was served from cache.
                        Result.Success(body, response.raw().networkResponse == null)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }
            // Non-null only when execution threw, so this branch and onSuccess never both emit.
            val failure = outcome.exceptionOrNull()
            if (failure != null) {
                emit(Result.Error(ResponseValidator.mapNetworkError(failure)))
            }
        }.map { it.getOrThrow() }
    }
}
