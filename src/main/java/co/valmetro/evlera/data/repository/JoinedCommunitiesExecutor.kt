/*
 * Runs the community call with retries on the IO dispatcher and emits exactly one Result to the
 * collector: success, or an error for network failures, error statuses and unreadable bodies.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes the actual network call with retry logic and maps the result to a [Result].
 */
internal class JoinedCommunitiesExecutor(
    private val call: Call<WResponse<Community>>,
    private val maxAttempts: Int,
) {
    suspend fun execute(collector: FlowCollector<Result<WResponse<Community>>>) {
        val response =
            try {
                withContext(Dispatchers.IO) {
                    // After failed attempt n, the next try waits n squared times 100 ms (0, 100,
                    // then 400 ms), unless a Retry-After header sets the wait.
                    val retryingCall =
                        RetryingCall(
                            maxAttempts = maxAttempts,
                            initialDelay = 100L,
                            call = call,
                        )
                    retryingCall.execute()
                }
            } catch (e: Throwable) {
                // Returning after this emit keeps the later emit from sending a second value.
                collector.emit(Result.Error(ResponseValidator.mapNetworkError(e)))
                return
            }

        val result =
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // Marks whether the body came from the network rather than the cache.
                    Result.Success(response.body()!!, response.raw().cacheResponse == null)
                } else {
                    // A non-2xx response, including a final 429, becomes an API exception here.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                // A null body makes the !! throw, which ends up here as an error result.
                Result.Error(e)
            }

        collector.emit(result)
    }
}
