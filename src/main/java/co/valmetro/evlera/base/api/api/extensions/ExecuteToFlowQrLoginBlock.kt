package co.valmetro.evlera.base.api.api.extensions

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes a Retrofit [call] with retry and emits [Result] to a flow collector.
 * Error responses are mapped with [ResponseValidator.toApiExceptionFromMap]; the body is emitted as is.
 */
internal suspend inline fun <reified T : Any> FlowCollector<Result<T>>.emitResult(
    call: Call<T?>,
    maxAttempts: Int,
    noinline shouldRetry: (Exception) -> Boolean
) {
    val response = try {
        // The call and its retries run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            ExecuteWithRetry(call, maxAttempts, 100L, shouldRetry).runWithRetry()
        }
    } catch (e: Throwable) {
        // Failures left after retrying become one Error; returning stops a second emission.
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return
    }
    emit(
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) throw HttpException(response)
                // A Unit response carries no body to read
                val body: T = when (T::class) { Unit::class -> Unit as T else -> response.body()!! }
                Result.Success(body, response.raw().networkResponse == null)
            } else {
                // Unsuccessful responses are mapped by the map-based validator rather than thrown.
                Result.Error(ResponseValidator.toApiExceptionFromMap(response))
            }
        } catch (e: Exception) {
            // A null non-Unit body is emitted as Error, not thrown.
            Result.Error(e)
        }
    )
}
