/*
 * Wraps the retrying request in a cold flow that emits a single Result. A success carries the body
 * and a cache flag; otherwise ResponseValidator builds an error. The public function unwraps that
 * Result with getOrThrow.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * Executes the live tab post request with retries and emits the parsed response body.
 */
internal suspend fun CommunityLiveRepository.requestLiveTabPostForTv(
    call: Call<WResponse<Post>>,
    maxRetries: Int
): Flow<WResponse<Post>> {
    return executeToFlow(call, maxRetries)
        .map { it.getOrThrow() }
}

private fun executeToFlow(
    call: Call<WResponse<Post>>,
    maxRetries: Int
): Flow<Result<WResponse<Post>>> = flow {
    // The blocking execute and its backoff run on Dispatchers.IO, with base delay 100 ms: waits of
    // 0, 100, 400 ms.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(
                call,
                maxRetries,
                100L,
            )
        }
    }

    if (result.isSuccess) {
        val response = result.getOrThrow()
        val mapped: Result<WResponse<Post>> = try {
            if (response.isSuccessful) {
                // A null body throws here and becomes Result.Error below.
                val body = response.body()!!
                // OkHttp leaves networkResponse null when the response came only from cache.
                val isFromCache = response.raw().networkResponse == null
                Result.Success(body, isFromCache)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(mapped)
    } else {
        val error = result.exceptionOrNull()!!
        emit(Result.Error(ResponseValidator.mapNetworkError(error)))
    }
}
