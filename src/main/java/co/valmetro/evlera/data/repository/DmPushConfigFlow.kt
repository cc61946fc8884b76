/*
 * Runs the push-config Retrofit call with retries on the IO dispatcher and emits exactly one
 * Result: a success carrying the body, an error built from a non-2xx response, or an error mapped
 * from the thrown exception.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.noti.DmPushConfigResponse
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

fun Call<DmPushConfigResponse>.dmPushConfigFlow(maxRetries: Int): Flow<Result<DmPushConfigResponse>> = flow {
    val outcome = runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxRetries, INITIAL_DELAY_MS, this@dmPushConfigFlow)
        }
    }
    if (outcome.isSuccess) {
        val response = outcome.getOrThrow()
        val result: Result<DmPushConfigResponse> = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                // The second argument is true when OkHttp's raw response has no network response,
                // meaning it was served from cache.
                Result.Success(
                    response.body()!!,
                    response.raw().networkResponse == null,
                )
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // Exceptions raised while building either result are emitted as an error instead of
            // failing the flow.
            Result.Error(e)
        }
        emit(result)
    } else {
        // Exceptions rethrown by the retry helper, whether not retryable or from the last attempt,
        // go through the network-error mapper.
        val e = ResponseValidator.mapNetworkError(outcome.exceptionOrNull()!!)
        emit(Result.Error(e))
    }
}
