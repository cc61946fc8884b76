/*
 * Runs the call through executeWithRetry on the IO dispatcher and emits one Result: Success for a
 * 2xx response, and Error for any other response or for a thrown failure.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/** Executes the reserved-live call with retries and emits the outcome as a [Result]. */
internal suspend fun FlowCollector<Result<Post>>.emitReservedLiveTwo(
    call: Call<Post>,
    maxAttempts: Int
) {
    // When executeWithRetry rethrows after its last attempt, runCatching keeps the exception so it
    // is emitted as an Error instead of escaping the flow.
    val outcome = runCatching {
        withContext(Dispatchers.IO) { executeWithRetry(maxAttempts, 100L, call) }
    }
    if (outcome.isSuccess) {
        val response = outcome.getOrThrow()
        val result = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                // The flag is true when OkHttp served the response without the network, such as
                // from cache; a null body throws and is caught below as an Error.
                Result.Success(if (Post::class == Unit::class) Unit as Post else response.body()!!, response.raw().networkResponse == null)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(result)
    } else {
        // The call failed before a response was received
        val e = outcome.exceptionOrNull()!!
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
    }
}
