/*
 * Runs one bodyless Retrofit call through executeWithRetry on the IO dispatcher and emits one
 * Result. A successful response becomes Success, any other HTTP response becomes an Error built by
 * ResponseValidator, and an exception that escapes the retries becomes a mapped Error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

internal suspend fun FlowCollector<Result<Unit>>.emitExecuteResult(
    call: Call<Unit>,
    maxAttempts: Int
) {
    runCatching {
        // The blocking execute runs in the context from Dispatchers.IO, with a 100 ms initial backoff.
        withContext(Dispatchers.IO) {
            call.executeWithRetry(maxAttempts, 100L)
        }
    }.onSuccess { response ->
        val result: Result<Unit> = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                val body: Unit = if (Unit::class == Unit::class) Unit else response.body()!!
                // The second flag is true when OkHttp reports no network response, as for a reply
                // served from cache.
                Result.Success(body, response.raw().networkResponse == null)
            } else {
                // This branch also receives a 429 from the final attempt, because executeWithRetry
                // returns that response instead of throwing.
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(result)
    }.onFailure { e ->
        val mappedError = ResponseValidator.mapNetworkError(e)
        emit(Result.Error(mappedError))
    }
}
