/*
 * Runs the post call on the IO dispatcher with retries and emits a single Result. Network
 * failures, HTTP errors and a missing body become Error; anything else becomes Success.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call

internal suspend inline fun FlowCollector<Result<List<Post>>>.emitRecentMediaPosts(call: Call<List<Post>>, maxAttempts: Int) {
  val response = try {
    withContext(Dispatchers.IO) {
      executeWithRetry(maxAttempts = maxAttempts, attemptLimit = 100L, call)
    }
  } catch (e: Throwable) {
    emit(Result.Error(ResponseValidator.mapNetworkError(e)))
    return
  }
  emit(
    try {
      if (response.isSuccessful) {
        // The flag is true when OkHttp served the response without a network request, such as from
        // its cache.
        Result.Success(
          response.body()!!,
          response.raw().networkResponse == null
        )
      } else {
        Result.Error(ResponseValidator.toApiException(response))
      }
    } catch (e: Exception) {
      // A null body makes the !! throw, and it is emitted here as an Error.
      Result.Error(e)
    }
  )
}
