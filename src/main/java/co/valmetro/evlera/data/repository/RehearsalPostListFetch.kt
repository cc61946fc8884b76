/*
 * Runs the rehearsal list call on the IO dispatcher and emits exactly one Result per run: Success
 * with the body, or Error for any failure.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.executeWithRetry
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException

internal suspend fun emitRehearsalPosts(
    collector: FlowCollector<Result<List<RehearsalInfo>>>,
    call: Call<List<RehearsalInfo>>,
    retryCount: Int,
) {
    val response =
        try {
            withContext(Dispatchers.IO) {
                call.executeWithRetry(100L, retryCount)
            }
        } catch (e: Throwable) {
            // Transport failures are emitted here and return early, since there is no response to
            // inspect.
            collector.emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            return
        }
    val result =
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                // A null body throws here, and the catch below emits it as Result.Error.
                val data = response.body()!!
                // networkResponse is null when OkHttp answered without a network request, such as
                // from its cache, and that case marks the result complete.
                val isComplete = response.raw().networkResponse == null
                Result.Success(data, isComplete)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    collector.emit(result)
}
