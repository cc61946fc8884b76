package co.valmetro.evlera.base.api.api.extensions

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs the call through executeWithRetry, then emits success or error to the flow.
 * Unsuccessful responses are mapped by ResponseValidator.toApiException;
 * failures of the call itself by ResponseValidator.mapNetworkError.
 */
private suspend inline fun <reified T : Any> FlowCollector<Result<T>>.emitResponse(
    call: Call<T>,
    times: Int,
    noinline shouldRetry: (Exception) -> Boolean,
) {
    val response = try {
        // Any throwable, including failure after all retries, is emitted as one Error.
        call.executeWithRetry(times, 100L, shouldRetry)
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Return so no second value follows the error.
        return
    }
    val result: Result<T> = try {
        if (response.isSuccessful) {
            if (!response.isSuccessful) throw HttpException(response)
            // Unit skips the body; a null body otherwise throws and becomes an Error below.
            @Suppress("UNCHECKED_CAST")
            val body: T = if (T::class == Unit::class) Unit as T else response.body()!!
            // true when the raw response has no v() part
            val cached = response.raw().networkResponse == null
            Result.Success(body, cached)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    // Each call ends with exactly one emitted value.
    emit(result)
}
