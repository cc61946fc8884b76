/*
 * Runs a blocking HTTP call with retries off the caller's thread and emits exactly one Result to
 * the collector. Successful responses become Success, tagged with whether they came from cache;
 * non-2xx responses and body failures become Error; thrown failures are mapped by
 * ResponseValidator.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes the call with retries and emits a single [Result] to the collector.
 */
internal suspend fun FlowCollector<Result<WResponse<Notice>>>.emitCommunityNotices(
    call: Call<WResponse<Notice>>,
    retryCount: Int,
) {
    // Exceptions rethrown by executeWithRetry, after its last attempt or on a non-retryable error,
    // go to onFailure.
    runCatching {
        withContext(Dispatchers.IO) {
            // With base 100 ms, the retry waits grow as 0, 100, then 400 ms.
            executeWithRetry(retryCount, 100, call)
        }
    }.onSuccess { response ->
        emit(
            try {
                if (response.isSuccessful) {
                    if (response.isSuccessful) {
                        // A null body throws here and is caught below, so it becomes Result.Error.
                        val body = response.body()!!

                        // No network response means the body was served from the cache
                        val isFromCache = response.raw().networkResponse == null
                        Result.Success(body, isFromCache)
                    } else {
                        throw HttpException(response)
                    }
                } else {
                    // Non-2xx codes that survive the retries, such as a final 429 or a 404, land
                    // here.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            },
        )
    }.onFailure { e ->
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
    }
}
