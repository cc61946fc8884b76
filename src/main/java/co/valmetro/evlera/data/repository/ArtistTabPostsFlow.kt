/*
 * Wraps one call in a cold flow that emits a single Result: the request runs on the IO dispatcher
 * through executeWithRetry with a 100 ms base delay. Unsuccessful responses and exceptions are
 * emitted as Result.Error instead of being thrown.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.HttpException

fun artistTabPostsFlow(call: Call<WResponse<Post>>, maxAttempts: Int): Flow<Result<WResponse<Post>>> = flow {
    runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxAttempts, 100L, call)
        }
    }.onSuccess {
        val result: Result<WResponse<Post>> = try {
            if (it.isSuccessful) {
                if (it.isSuccessful) {
                    // A missing body makes !! throw, and the catch below emits that as
                    // Result.Error.
                    val body = it.body()!!
                    val isFirstPage = it.raw().priorResponse == null
                    Result.Success(body, isFirstPage)
                } else throw HttpException(it)
            } else Result.Error(ResponseValidator.toApiException(it))
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(result)
    }.onFailure { e ->
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
    }
}
