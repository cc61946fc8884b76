/*
 * Wraps a Retrofit call in a cold Flow that, when collected, runs the call with retries on the IO
 * dispatcher and emits exactly one Result.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WPageNoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.HttpException

internal fun <T> executeToFlow(
    call: Call<T>,
    maxAttempts: Int,
): Flow<Result<T>> = flow {
    // runCatching keeps failures thrown while executing apart from failures thrown while reading
    // the response, so each kind is mapped to an error differently.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxAttempts, 100, call)
        }
    }

    emit(if (result.isSuccess) try {
        val response = result.getOrThrow()
        if (response.isSuccessful) {
            if (!response.isSuccessful) throw HttpException(response)
            // If a successful response has a null body, the !! throws and the catch below turns it
            // into Result.Error.
            val body = response.body()!!
            // The page counts as the last one when raw().networkResponse returns null.
            val isLastPage = response.raw().networkResponse == null
            Result.Success(body, isLastPage)
        } else {
            // A non-2xx response becomes an API exception through ResponseValidator, while
            // execution failures go through mapNetworkError instead.
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    } else {
        val e = result.exceptionOrNull()!!
        Result.Error(ResponseValidator.mapNetworkError(e))
    })
}
