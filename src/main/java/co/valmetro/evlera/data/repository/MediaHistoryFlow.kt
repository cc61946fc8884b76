/*
 * Wraps a media-history call in a cold Flow that emits exactly one Result per collection. The call
 * runs with retries on the IO dispatcher. A response becomes Success or Error. A thrown failure is
 * mapped through ResponseValidator into an Error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

inline fun mediaHistoryFlow(
    call: Call<MediaHistory>,
    retryCount: Int,
): Flow<Result<MediaHistory>> = flow {
    runCatching {
        withContext(Dispatchers.IO) {
            // Base retry delay is 100 ms, so retries wait 0, 100, 400 ms and so on.
            executeMediaHistoryWithRetry(retryCount, 100, call)
        }
    }.onSuccess { response ->  // This is now response to API request!
        val result: Result<MediaHistory> = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) throw HttpException(response)
                val body: MediaHistory = if (MediaHistory::class == Unit::class) {
                    Unit as MediaHistory
                } else {
                    response.body()!!
                }
                // A null networkResponse means the response came from the HTTP cache, not the
                // network.
                val cache = response.raw().networkResponse == null
                Result.Success(body, cache)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(result)
    }.onFailure {
        // Exceptions from the retry helper, including rethrown timeouts, end here.
        emit(Result.Error(ResponseValidator.mapNetworkError(it)))
    }
}
