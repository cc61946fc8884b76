/*
 * Runs a Retrofit post-list call on the IO dispatcher through executeWithRetry and emits one
 * Result into the given collector. If execution throws, ResponseValidator.mapNetworkError turns
 * the throwable into an error. If a response arrives, toResult maps a non-2xx response to an API
 * exception and a 2xx response to Success.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.api.api.extensions.executeWithRetry
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal class PostListExecuteFlow(
    private val call: Call<List<Post>>,
    private val retryCount: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Result<List<Post>>>) {
        runCatching {
            withContext(Dispatchers.IO) { call.executeWithRetry(100L, retryCount) }
        }.onSuccess { response ->
            collector.emit(response.toResult())
        }.onFailure { throwable ->
            collector.emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
        }
    }

    private fun Response<List<Post>>.toResult(): Result<List<Post>> {
        return try {
            if (!this.isSuccessful) {
                Result.Error(ResponseValidator.toApiException(this))
            } else {
                if (!this.isSuccessful) throw HttpException(this)
                // A null body makes !! throw, and the catch below turns that into Result.Error.
                // The flag is true when OkHttp recorded no network response, as for a cache hit.
                Result.Success(body()!!, raw().networkResponse == null)
            }
        } catch (error: Exception) {
            Result.Error(error)
        }
    }
}
