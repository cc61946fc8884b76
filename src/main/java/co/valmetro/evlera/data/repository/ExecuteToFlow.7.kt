/*
 * Runs a Retrofit post call off the main thread with retries and emits its outcome as one Result.
 * executeToFlow wraps executeWithRetry in a cold flow, toResult maps the final response, and any
 * exception becomes Result.Error instead of escaping the flow.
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
import retrofit2.HttpException
import retrofit2.Response

internal fun Call<WResponse<Post>>.executeToFlow(maxRetry: Int): Flow<Result<WResponse<Post>>> {
    return flow {
        runCatching {
            withContext(Dispatchers.IO) {
                // The base delay of 100 ms gives waits of 0, 100 and 400 ms after the first three
                // failed attempts.
                executeWithRetry(maxRetry, 100)
            }
        }.onSuccess {
            emit(it.toResult())
        }.onFailure {
            emit(Result.Error(ResponseValidator.mapNetworkError(it)))
        }
    }
}

private fun Response<WResponse<Post>>.toResult(): Result<WResponse<Post>> {
    return try {
        when (isSuccessful) {
            true -> {
                if (!isSuccessful) throw HttpException(this)
                // A null body makes !! throw, which the catch turns into Result.Error; the flag is
                // true when OkHttp produced no network response, as for a cache hit.
                Result.Success(body()!!, raw().networkResponse == null)
            }
            false -> Result.Error(ResponseValidator.toApiException(this))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
}
