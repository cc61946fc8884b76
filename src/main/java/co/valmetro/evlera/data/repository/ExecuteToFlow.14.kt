/*
 * Turns a Retrofit call for a purchased digital code into a cold Flow that, on each collection,
 * runs the call through executeWithRetry on the IO dispatcher and emits exactly one Result. HTTP
 * error responses, exceptions while reading the response and network failures all become
 * Result.Error instead of escaping the flow. unwrapResults maps that stream back to plain
 * responses by calling getOrThrow on each Result.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.purchase.PurchasedDigitalCode
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call

fun Call<WResponse<PurchasedDigitalCode>>.executeToFlow(
    maxAttempts: Int,
    baseDelay: Long = 100L
): Flow<Result<WResponse<PurchasedDigitalCode>>> = flow {
    // Whatever executeWithRetry throws, including the final attempt's exception, is caught here
    // and handled in onFailure.
    val outcome = runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxAttempts, baseDelay)
        }
    }
    outcome.onSuccess { response ->
        val result = try {
            if (response.isSuccessful) {
                // A null body throws here and becomes an Error below. The flag is true when
                // raw().networkResponse is null.
                Result.Success(response.body()!!, response.raw().networkResponse == null)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(result)
    }
    // onSuccess and onFailure are mutually exclusive, so each collection emits once.
    outcome.onFailure { e ->
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
    }
}

fun Flow<Result<WResponse<PurchasedDigitalCode>>>.unwrapResults(): Flow<WResponse<PurchasedDigitalCode>> {
    // Each Result passes through getOrThrow, so errors carried as values reach the collector
    // through that call.
    return map { result ->
        result.getOrThrow()
    }
}
