/*
 * Builds a cold flow that runs the given Retrofit call with retries and emits a single Result for
 * each collection. Successful HTTP responses become Success, other HTTP responses become Error
 * through ResponseValidator, and any exception thrown while building the result is also emitted as
 * Error.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.executeWithRetry
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import api.response.ResponseValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

private const val RETRY_BACKOFF_MILLIS = 100L

internal fun requestRecommendListFlow(
    call: Call<WResponse<Product>>,
    unitResponseIfNeeded: Int
): Flow<Result<WResponse<Product>>> = flow {
    // Transport failures go to onFailure and are mapped by ResponseValidator; any received HTTP
    // response is turned into a Result in onSuccess.
    runCatching {
        // The call runs on the IO dispatcher, so the collector's own dispatcher is never blocked.
        withContext(Dispatchers.IO) {
            call.executeWithRetry(RETRY_BACKOFF_MILLIS, unitResponseIfNeeded)
        }
    }.onSuccess { response: Response<WResponse<Product>> ->
        val result: Result<WResponse<Product>> = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                // A Unit result type carries no body
                val body: WResponse<Product> = if (WResponse::class == Unit::class) {
                    Unit as WResponse<Product>
                } else {
                    // A missing body makes this throw, and the catch below turns it into a
                    // Result.Error instead of letting it escape the flow.
                    response.body()!!
                }
                // The flag is true when OkHttp produced the response without the network, for
                // example when it came from cache.
                Result.Success(body, response.raw().networkResponse == null)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (unexpected: Exception) {
            Result.Error(unexpected)
        }
        emit(result)
    }.onFailure { networkError ->
        val exception = ResponseValidator.mapNetworkError(networkError)
        emit(Result.Error(exception))
    }
}
