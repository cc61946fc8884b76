/*
 * Runs a Unit Retrofit call on the IO dispatcher with up to attemptCount tries and emits one
 * Result: a mapped network error when execution throws, a Success with an is-from-network flag for
 * a 2xx response, or an API error built from any other response.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

private suspend fun FlowCollector<Result<Unit>>.executeToFlowBlock(call: Call<Unit>, attemptCount: Int) {
    val response = try {
        withContext(Dispatchers.IO) {
            call.executeWithRetryBlock(attemptCount, retryBaseDelay = 100L)
        }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Returning here keeps each run to a single emitted Result.
        return
    }
    val result: Result<Unit> = try {
        if (response.isSuccessful) {
            if (!response.isSuccessful) throw HttpException(response)
            // A Unit response carries no body to read
            val body: Unit = if (Unit::class == Unit::class) Unit else response.body()!!
            // False when OkHttp served the response from its cache.
            val isFromNetwork = response.raw().cacheResponse == null
            Result.Success(body, isFromNetwork)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    emit(result)
}
