/*
 * Builds a cold flow that runs the retried call on the IO dispatcher and emits one Result. That
 * Result is Success for a 2xx response and otherwise an Error built by ResponseValidator.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

internal fun Call<Unit>.reportMessageFlow(maxAttempts: Int): Flow<Result<Unit>> = flow {
    // Anything the call throws, such as a 429 on the last attempt, becomes an Error through
    // mapNetworkError.
    runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxAttempts, 100L, this@reportMessageFlow)
        }
    }.onSuccess { response ->
        val result: Result<Unit> = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) throw HttpException(response)
                // The flag is true when the response was not served from the HTTP cache.
                Result.Success(Unit, response.raw().cacheResponse == null)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }

        emit(result)
    }.onFailure { throwable ->
        emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
    }
}
