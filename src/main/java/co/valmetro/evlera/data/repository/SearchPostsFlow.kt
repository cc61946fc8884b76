/*
 * Wraps the retrying call in a flow that emits one page of posts. The request runs on the IO
 * dispatcher, the response or failure becomes a Result, and the map step unwraps it with
 * getOrThrow.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WPageNoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

@JvmName("requestSearchPostsFlow")
internal fun requestSearchPostsFlow(
    call: Call<WPageNoResponse<Post>>,
    maxAttempts: Int
): Flow<WPageNoResponse<Post>> =
    flow {
        // Any throwable from the retries, including the one rethrown on the final attempt, is
        // mapped by ResponseValidator and ends the flow after that single emission.
        val response = try {
            withContext(Dispatchers.IO) { executeWithRetry(maxAttempts, 100L, call) }
        } catch (t: Throwable) {
            emit(Result.Error(ResponseValidator.mapNetworkError(t)))
            return@flow
        }
        try {
            if (response.isSuccessful) {
                val body = if (response.isSuccessful) response.body()
                else throw HttpException(response)
                // No network response means the body was served from the cache
                val isFromCache = response.raw().networkResponse == null
                emit(Result.Success(body!!, isFromCache))
            } else {
                // A non-2xx response, such as a 429 returned on the final attempt, is converted by
                // ResponseValidator here instead of being thrown.
                emit(Result.Error(ResponseValidator.toApiException(response)))
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }.map { it.getOrThrow() }
