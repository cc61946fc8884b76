/*
 * Builds a cold flow that runs the community call with retries on the IO dispatcher and emits a
 * single Result: Success with the body when the HTTP status is successful, otherwise an Error
 * built by ResponseValidator.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call

internal fun joinedCommunitiesFlow(
    call: Call<WResponse<Community>>,
    maxRetries: Int,
) = flow<Result<WResponse<Community>>> {
    val result: kotlin.Result<retrofit2.Response<WResponse<Community>>> = runCatching {
        withContext(Dispatchers.IO) {
            // Makes maxRetries attempts with a base delay of 100 ms, so failed attempts wait 0,
            // 100, 400 ms and so on.
            executeWithRetry(maxRetries, 100, call)
        }
    }
    // Map the successful network/parsing call into our domain Result state
    result.onSuccess { response ->
        val loadResult: Result<WResponse<Community>> = try {
            if (response.isSuccessful) {
                val body = response.body()!!
                // A non-null cacheResponse means OkHttp answered from its cache, and the flag
                // passed on is its negation.
                val isCached = response.raw().cacheResponse != null
                Result.Success(body, !isCached)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        
        emit(loadResult)
        
    }.onFailure { throwable ->
        // Map the failure of the call into an error Result.
        val exception = ResponseValidator.mapNetworkError(throwable)
        emit(Result.Error(exception))
    }
}
