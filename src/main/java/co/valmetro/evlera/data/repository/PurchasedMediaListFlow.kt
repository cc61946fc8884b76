/*
 * Runs a Retrofit call for purchased-media posts on the IO dispatcher, retrying through
 * executeWithRetry, then emits one Result into the receiving collector. Success carries the body
 * plus a flag that is true when OkHttp served the response without the network.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import api.response.ResponseValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

internal suspend fun FlowCollector<Result<WResponse<Post>>>.emitPurchasedMediaList(
    call: Call<WResponse<Post>>,
    maxAttempts: Int,
) {
    // An exception thrown by the call, including the rethrow after the last failed attempt,
    // becomes a Result.Error through mapNetworkError instead of escaping the flow.
    runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxAttempts, baseDelayMillis = 100L, call)
        }
    }
        .onSuccess { response ->
            val result: Result<WResponse<Post>> = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val body: WResponse<Post> = if (WResponse::class == Unit::class) {
                        Unit as WResponse<Post>
                    } else {
                        response.body()!!
                    }
                    // The flag is true when raw().networkResponse is null, for example for a cache
                    // hit.
                    Result.Success(body, response.raw().networkResponse == null)
                } else {
                    // A 429 on the final attempt is returned, not thrown, so it is converted here.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                // A null body makes the !! above throw, which is reported as an error here.
                Result.Error(e)
            }

            emit(result)
        }
        .onFailure { emit(Result.Error(ResponseValidator.mapNetworkError(it))) }
}
