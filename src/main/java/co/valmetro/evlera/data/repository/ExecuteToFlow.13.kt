/*
 * Turns one Retrofit call with no body into a flow that emits a single Result, running the
 * retrying execution on the IO dispatcher. Transport failures are mapped by mapNetworkError, and
 * unsuccessful responses become API exceptions.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * Executes a call with retry, emitting exactly one [Result].
 *
 * The call runs on [Dispatchers.IO].
 */
internal fun executeToFlow(
    call: Call<Unit>,
    maxAttempts: Int,
): Flow<Result<Unit>> = flow {
    val response = try {
        withContext(Dispatchers.IO) {
            // With a base of 100 ms, failed attempts 0, 1 and 2 wait 0, 100 and 400 ms unless a
            // Retry-After header overrides the wait.
            executeWithRetry(maxAttempts, 100, call)
        }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Returning here keeps the error as the only emission.
        return@flow
    }
    val result = try {
        if (response.isSuccessful) {
            // The flag is true only when the response did not come from the OkHttp cache.
            Result.Success(Unit, response.raw().cacheResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    emit(result)
}
