/*
 * Runs a Post call with retries on the IO dispatcher and emits one Result. A response becomes
 * Success or an API error through toResult, while anything thrown while executing is mapped by
 * ResponseValidator into a network error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

internal fun executeToFlow(
    call: Call<WResponse<Post>>,
    retryCount: Int,
): Flow<Result<WResponse<Post>>> = flow {
    runCatching {
        // The base delay is fixed at 100 ms here, so retries wait 0, 100, 400 ms and so on.
        withContext(Dispatchers.IO) { executeWithRetry(retryCount, 100, call) }
    }
        .onSuccess { response ->
            emit(response.toResult())
        }
        .onFailure { e ->
            emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        }
}

private fun Response<WResponse<Post>>.toResult(): Result<WResponse<Post>> =
    try {
        if (isSuccessful) {
            // A null body makes the !! throw, which the catch below turns into an Error; the flag
            // is true when OkHttp produced the response without a network response, as with a
            // cache hit.
            Result.Success(body()!!, raw().networkResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(this))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
