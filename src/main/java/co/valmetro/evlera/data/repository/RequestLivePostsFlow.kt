/*
 * Builds a cold flow that, on each collection, runs the call with up to maxAttempts tries and
 * emits one Result. The Result is Success for a 2xx response. It is Error for a non-2xx response,
 * for a failure while building the result, or for an exception thrown out of the retries.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes [call] with retries on the IO dispatcher and emits the outcome as a [Result].
 */
internal fun requestLivePostsFlow(
    call: Call<CommunityLiveModel>,
    maxAttempts: Int,
): Flow<Result<CommunityLiveModel>> {
    return flow {
        runCatching {
            // execute() blocks the calling thread, so the retries run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                executeWithRetry(maxAttempts, 100L, call)
            }
        }.onSuccess { response ->
            emit(try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // If the body is null, body()!! throws, and the catch below turns that into
                    // Result.Error; the second argument is true when the raw response has no cache
                    // response.
                    Result.Success(
                        response.body()!!,
                        response.raw().cacheResponse == null,
                    )
                } else {
                    // A 429 on the last attempt arrives here as a non-successful response.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            })
        }.onFailure { throwable ->
            emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
        }
    }
}
