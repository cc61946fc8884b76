/*
 * Wraps one post call in a flow that emits a single Result: executeWithRetry runs it on the IO
 * dispatcher, thrown failures become mapped errors, and the response becomes Success or an API
 * error.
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

private fun executeToFlow(
    call: Call<WResponse<Post>>,
    retryCount: Int
): Flow<Result<WResponse<Post>>> = flow {
    val response = try {
        withContext(Dispatchers.IO) {
            executeWithRetry(
                retryCount = retryCount,
                baseDelay = 100L,
                call = call
            )
        }
    } catch (throwable: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
        return@flow
    }

    emit(
        try {
            if (response.isSuccessful) {
                // The flag is true only when the body did not come from the HTTP cache; a null
                // body throws and is emitted as Result.Error.
                Result.Success(
                    response.body()!!,
                    response.raw().cacheResponse == null
                )
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }

        } catch (e: Exception) {
            Result.Error(e)
        }
    )

}
