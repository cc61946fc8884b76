/*
 * Runs a retried Retrofit call on the IO dispatcher and turns the outcome into exactly one Result
 * emission: a mapped network error, an API error for a non-successful response, or a success.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call

private class SearchMessageFlow<T>(
    private val call: Call<T>,
    private val maxRetries: Int,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(collector: FlowCollector<Result<T>>) {
        val response = try {
            withContext(Dispatchers.IO) {
                SearchMessageRetry(maxRetries, 100, call).executeWithRetry()
            }
        } catch (e: Throwable) {
            collector.emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            // The early return keeps a failed execution from emitting a second item.
            return
        }
        collector.emit(
            try {
                if (response.isSuccessful) {
                    // A null body throws here and is emitted as Result.Error; the flag is true
                    // when OkHttp produced the response without a network response, as when it
                    // comes from cache.
                    Result.Success(
                        response.body()!!,
                        response.raw().networkResponse == null,
                    )
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            },
        )
    }
}
