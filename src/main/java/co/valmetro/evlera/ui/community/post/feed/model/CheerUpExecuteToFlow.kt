/*
 * Runs a Retrofit call with retries on the IO dispatcher and emits one Result into the collector.
 * A thrown failure becomes a mapped network error, a non-success status becomes an API error, and
 * a success carries the body plus a flag telling whether the response came from the cache.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.emotion.Emotion
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun FlowCollector<Result<Emotion>>.executeToFlow(call: Call<Emotion>, retriesCount: Int) {
    // Any throwable here, including one left after the retries, is emitted as an Error and ends
    // the function.
    val response = try {
        val result: Response<Emotion>
        withContext(Dispatchers.IO) {
            result = call.executeWithRetry(retriesCount, 100L)
        }
        result
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return
    }
    emit(
        try {
            if (response.isSuccessful) {
                if (response.isSuccessful) {
                    val body = if (Emotion::class == Unit::class) Unit as Emotion else response.body()!!
                    // A response without a network response was served from the cache
                    Result.Success(body, response.raw().networkResponse == null)
                } else {
                    throw HttpException(response)
                }
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // An exception while building the result, such as a null body reaching !!, is emitted
            // as an Error instead of escaping.
            Result.Error(e)
        }
    )
}
