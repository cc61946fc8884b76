/*
 * Runs a Retrofit call off the main thread through executeWithRetry and turns its outcome into
 * exactly one emitted Result. A 2xx response becomes Result.Success, any other response becomes an
 * API error, and an exception escaping the retries is mapped as a network error.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmPassManagement
import co.valmetro.evlera.base.model.response.Result
import api.response.ResponseValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes a Retrofit [call] on a background dispatcher using
 * [executeWithRetry] and emits the outcome as a [Result].
 * Failures of the call are emitted as [Result.Error].
 */
suspend fun FlowCollector<Result<DmPassManagement>>.emitSubscribedList(
    call: Call<DmPassManagement>,
    maxRetries: Int
) {
    val outcome = runCatching {
        // execute() blocks, so it runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            executeWithRetry(
                maxAttempts = maxRetries,
                baseDelayMillis = 100L,
                call = call
            )
        }
    }
    outcome.onSuccess { response ->
        val result: Result<DmPassManagement> = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) throw HttpException(response)
                val body = if (DmPassManagement::class == Unit::class) {
                    Unit as DmPassManagement
                } else {
                    response.body()!!
                }
                // The flag is true when the raw response has no network part, such as a reply
                // served from cache.
                Result.Success(
                    body,
                    response.raw().networkResponse == null
                )
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // A null body hits the !! above and ends up here as an error.
            Result.Error(e)
        }
        emit(result)
    }
    // Runs only when the retries threw, so it never emits alongside the success branch.
    outcome.exceptionOrNull()?.let { e ->
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
    }
}
