/*
 * Performs one posts request with retries on the IO dispatcher and emits exactly one Result per
 * invoke: a 2xx response becomes Result.Success, a non-2xx response an error from
 * ResponseValidator.toApiException, and anything thrown by the retry loop an error from
 * ResponseValidator.mapNetworkError.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

interface GetPostsFlowBlock {
    suspend operator fun invoke(collector: FlowCollector<Result<List<Post>>>)
}

internal fun GetPostsFlowBlock(call: Call<List<Post>>, maxAttempts: Int): GetPostsFlowBlock {
    return object : GetPostsFlowBlock {
        override suspend fun invoke(collector: FlowCollector<Result<List<Post>>>) {
            runCatching {
                withContext(Dispatchers.IO) {
                    RecentMediaRetryCall(maxAttempts, 100L, call).executeWithRetry()
                }
            }.onSuccess { resp ->
                val result: Result<List<Post>> = try {
                    if (resp.isSuccessful) {
                        if (!resp.isSuccessful) throw HttpException(resp)
                        @Suppress("UNCHECKED_CAST")
                        val body =
                            if (List::class == Unit::class) Unit as List<Post> else resp.body()!!
                        // The second argument is true only when the raw OkHttp response carries no
                        // cache response, meaning the body did not come from the HTTP cache.
                        Result.Success(body, resp.raw().cacheResponse == null)
                    } else {
                        Result.Error(ResponseValidator.toApiException(resp))
                    }
                } catch (e: Exception) {
                    // A null body makes the !! throw, and that lands here as Result.Error instead
                    // of escaping the flow.
                    Result.Error(e)
                }
                collector.emit(result)
            }.onFailure { e ->
                collector.emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            }
        }
    }
}
