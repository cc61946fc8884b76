/*
 * Runs a Retrofit call for a list of Long values on the IO dispatcher with retries, then emits one
 * Result to the collector. A successful response becomes Result.Success, a non-success response is
 * turned into an error by ResponseValidator, and anything thrown while retrying is mapped as a
 * network error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

private suspend fun FlowCollector<Result<List<Long>>>.emitRetriedResponse(
    call: Call<List<Long>>,
    maxRetry: Int,
) {
    runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxRetry, 100, call)
        }
    }
        .onSuccess { response ->
            val out: Result<List<Long>> =
                try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)
                        // A null body makes the !! throw, which the catch turns into Result.Error;
                        // the flag is true when OkHttp reports no network response, for example a
                        // reply served wholly from cache.
                        Result.Success(response.body()!!, response.raw().networkResponse == null)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (exception: Exception) {
                    Result.Error(exception)
                }

            emit(out)
        }.onFailure {
            // Exceptions that executeWithRetry rethrows after its last attempt arrive here.
            emit(Result.Error(ResponseValidator.mapNetworkError(it)))
        }
}
