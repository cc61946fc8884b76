/*
 * Wraps executeWithRetry in a cold flow: each collection runs the call on the IO dispatcher with a
 * 100 ms base delay and emits one Result. A 2xx response becomes Success, a non-2xx response an
 * error built by ResponseValidator.toApiException, and a thrown failure an error mapped by
 * ResponseValidator.mapNetworkError.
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

internal fun executeToFlow(
    call: Call<WResponse<Post>>, maxAttempts: Int,
): Flow<Result<WResponse<Post>>> = flow {
    var baseDelayMs = 100L
    runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxAttempts, baseDelayMs, call)
        }
    }.onSuccess { response ->
        emit(
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) throw HttpException(response)
                    @Suppress("UNCHECKED_CAST") val body: WResponse<Post> = when {
                        WResponse::class == Unit::class -> Unit as WResponse<Post>
                        else -> response.body()!!
                    }

                    // The second argument is true when OkHttp did not get this response from the
                    // network, as when it was served from cache.
                    Result.Success(body, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                // A missing body fails the !! above and ends up here as an Error.
                Result.Error(e)
            }
        )
    }.onFailure { throwable ->
        ResponseValidator.mapNetworkError(throwable).let { apiThrowable ->
            emit(Result.Error(apiThrowable))
        }
    }
}
