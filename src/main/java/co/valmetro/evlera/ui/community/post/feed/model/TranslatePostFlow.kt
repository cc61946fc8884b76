/*
 * Builds a cold flow that executes the Post call on the IO dispatcher through executeWithRetry and
 * emits one Result: Success with the body, or Error for a non-successful response, a failing body
 * read, or a network failure.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import api.response.ResponseValidator
import co.valmetro.evlera.base.api.api.extensions.executeWithRetry
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

internal fun PostFeedViewModel.translatePostFlow(call: Call<Post>, maxAttempts: Int): Flow<Result<Post>> = flow {
    // runCatching wraps only the retried execution, and the emits run afterwards, so an exception
    // thrown by the downstream collector is not turned into Result.Error.
    runCatching { withContext(Dispatchers.IO) { call.executeWithRetry(maxAttempts = maxAttempts) } }
        .onSuccess { response ->
            val result: Result<Post> = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) throw HttpException(response)
                    // A null body throws here and is caught below as Result.Error.
                    val body: Post = response.body()!!
                    // Second flag: the raw response has no network response.
                    Result.Success(body, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
            emit(result)
        }
        .onFailure { th -> emit(Result.Error(ResponseValidator.mapNetworkError(th))) }
}
