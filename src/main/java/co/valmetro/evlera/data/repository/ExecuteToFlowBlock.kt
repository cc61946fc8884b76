/*
 * Runs a Retrofit product call with retries on the IO dispatcher and emits one Result: an Error
 * for a thrown failure or error status, otherwise a Success with the body and a cache flag.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs `executeWithRetry` for the Retrofit `call` on the IO dispatcher and
 * emits the outcome to the flow as a Result.
 */
internal suspend fun FlowCollector<Result<WResponse<Product>>>.emitExecuted(
    call: Call<WResponse<Product>>,
    maxAttempts: Int
) {
    val response = try {
        withContext(Dispatchers.IO) {
            // With a 100 ms base, the waits before the second, third and fourth attempts are 0,
            // 100 and 400 ms.
            executeWithRetry(maxAttempts, 100, call)
        }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Returning here means a failed call emits only the error.
        return
    }

    val result = try {
        if (response.isSuccessful) {
            val body = if (response.isSuccessful) {
                response.body()!!
            } else {
                throw HttpException(response)
            }
            // A null networkResponse means no network exchange happened, so the response counts as
            // cached.
            val isFromCache = response.raw().networkResponse == null
            Result.Success(body, isFromCache)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        // A null body makes the !! above throw, and that becomes an Error here instead of failing
        // the flow.
        Result.Error(e)
    }
    emit(result)
}
