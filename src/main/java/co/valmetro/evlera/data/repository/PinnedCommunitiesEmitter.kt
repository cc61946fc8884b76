/*
 * Runs the pinned-communities call on the IO dispatcher through executeWithRetry and emits one
 * Result for it, mapping failures to Result.Error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/** Executes the pinned-communities API call with retry and emits `Result`. */
internal suspend fun FlowCollector<Result<List<Long>>>.emitPinnedCommunities(
    call: Call<List<Long>>,
    maxAttempts: Int,
) {
    run {
        val response = try {
            withContext(Dispatchers.IO) {
                executeWithRetry(maxAttempts = maxAttempts, baseDelayMillis = 100, call = call)
            }
        } catch (t: Throwable) {
            // The return exits the whole function from inside run, so a failed execution emits
            // only this mapped error.
            return emit(Result.Error(ResponseValidator.mapNetworkError(t)))
        }

        val result = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                // The second argument is true when the raw response was not served from the OkHttp
                // cache.
                Result.Success(
                    response.body()!!,
                    response.raw().cacheResponse == null,
                )
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // A null body makes the !! throw, and that lands here as Result.Error instead of
            // escaping the flow.
            Result.Error(e)
        }

        emit(result)
    }
}
