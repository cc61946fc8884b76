/*
 * Fetches the media home categories through a Retrofit call and exposes them as a Flow.
 * executeWithRetry runs the call on the IO dispatcher and repeats attempts that end in HTTP 429 or
 * I/O failures. executeToResultFlow turns the outcome into a single Result and emits it.
 * requestMediaHomeCategories unwraps that Result. The first time the data is empty, it throws so
 * that retry collects the flow again and the call runs once more. The isRefreshRequired field
 * limits this to one extra load per request.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.response.exception.EmptyDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withContext
import api.response.ResponseValidator as ApiErrorHandler
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class CommunityMediaRepository
{

    // Set by each request and cleared once the first result is mapped. Concurrent requests share
    // this one field.
    private var isRefreshRequired: Boolean = false

    fun requestMediaHomeCategories(
        call: Call<WResponse<MediaCategorySlot>>,
        retryCount: Int = 3
    ): Flow<WResponse<MediaCategorySlot>> {
        isRefreshRequired = true
        return executeToResultFlow(call, retryCount)
            .map { result ->
                val response = result.get()

                // A null response or null data is not treated as empty, so it skips the reload.
                val isEmptyData = response?.data?.isEmpty() == true

                if (isEmptyData && isRefreshRequired) {
                    // Cleared before throwing, so the reload that follows passes even if it is
                    // empty again. This keeps the predicate-only retry from looping.
                    isRefreshRequired = false
                    throw EmptyDataException()
                }

                isRefreshRequired = false
                result.getOrThrow()
            }
            // An empty result right after a refresh request loads the data once more
            .retry { it is EmptyDataException }
    }

    private fun executeToResultFlow(
        call: Call<WResponse<MediaCategorySlot>>,
        retryCount: Int
    ): Flow<Result<WResponse<MediaCategorySlot>>> = flow {
        // Any throwable left after all attempts becomes an Error result, and the flow ends without
        // further mapping.
        val response = try {
            withContext(Dispatchers.IO) {
                executeWithRetry(call, retryCount)
            }
        } catch (t: Throwable) {
            emit(Result.Error(ApiErrorHandler.mapNetworkError(t)))
            return@flow
        }

        val result = try {
            if (response.isSuccessful) {
                if (response.isSuccessful) {
                    val body =
                        if (WResponse::class == Unit::class) {
                            Unit as WResponse<MediaCategorySlot>
                        } else {
                            // A null body throws here, and the catch below turns it into an Error
                            // result.
                            response.body()!!
                        }

                    // OkHttp leaves networkResponse null when the response was served without
                    // using the network.
                    val isConverted = response.raw().networkResponse == null

                    Result.Success(body, isConverted)
                } else {
                    Result.Error(HttpException(response))
                }
            } else {
                // This branch also receives a 429 from the final attempt, because that response is
                // returned rather than thrown.
                Result.Error(ApiErrorHandler.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }

        emit(result)
    }

    private suspend fun executeWithRetry(
        call: retrofit2.Call<WResponse<MediaCategorySlot>>,
        retry: Int,
        delayMillis: Long = 100L
    ): Response<WResponse<MediaCategorySlot>> {
        var curRetry = 0

        while (curRetry < retry) {
            // The backoff grows quadratically. With the default 100 ms delay, attempts 0, 1 and 2
            // wait 0, 100 and 400 ms before the next try.
            var newDelayMillis = (curRetry * curRetry) * delayMillis

            try {
                // A Retrofit call can execute only once. Later attempts, and reloads after an
                // empty result, therefore use a clone.
                val newCall = if (call.isExecuted) call.clone() else call
                val response = newCall.execute()
                if (response.code() == 429 && curRetry < retry - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                val isTimedOutException =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException ||
                        e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true ||
                        e is SocketTimeoutException

                if (isTimedOutException) {
                    // Each timed-out attempt is logged with its URL, including attempts that are
                    // then retried.
                    ApiErrorHandler.logTimeout(call.request().url.toUri().toString(), e)
                }

                // On the last attempt, every exception is rethrown unchanged.
                if (curRetry == retry - 1) {
                    throw e
                }

                // Only "Too Many Requests" responses and I/O failures are retried
                val isRetryable = if (e is HttpException) e.code() == 429 else e is IOException
                if (!isRetryable) {
                    throw e
                }

                if (e is HttpException) {
                    val retryAfterHeaderValue = e.response()?.headers()?.get("Retry-After")

                    if (!retryAfterHeaderValue.isNullOrEmpty()) {
                        val retryAfter =
                            try {
                                // Retry-After is read as seconds, plus a 10-second margin. For
                                // example, "5" gives 15, which becomes 15000 ms below. A
                                // non-numeric value such as a date gives null and keeps the
                                // quadratic delay.
                                retryAfterHeaderValue.toLong() + 10
                            } catch (_: NumberFormatException) {
                                null
                            }

                        if (retryAfter != null) {
                            val retryAfterInMillis =
                                try {
                                    (retryAfter * 1000L).coerceAtLeast(delayMillis)
                                } catch (_: NumberFormatException) {
                                    newDelayMillis
                                }

                            newDelayMillis = retryAfterInMillis
                        }
                    }
                }

                delay(newDelayMillis)
                curRetry++
            }
        }
        // This is reached only when retry is zero or negative, because otherwise every pass either
        // returns or throws.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
