package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.directmessage.DmMessage
import co.valmetro.evlera.base.model.response.DmPageResponse
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * Converts a Retrofit [Call] into a [Flow] of [Result].
 *
 * The call is executed with [executeWithRetry] using a base delay of 100ms,
 * so retries wait 0ms, 100ms, 400ms, 900ms...
 */
internal fun executeToFlow(
    call: Call<DmPageResponse<DmMessage>>,
    maxRetries: Int
): Flow<Result<DmPageResponse<DmMessage>>> = flow {
    // Execute blocking network call in IO dispatcher context
    val findResult = try {
        // execute() blocks the thread, so it runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            executeWithRetry(maxRetries, 100L, call)
        }
    } catch (e: Throwable) {
        // Retry failed, emit a network error
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Return here so that only one value is emitted.
        return@flow
    }

    // Response reception completed successfully
    val result = try {
        if (findResult.isSuccessful) {
            if (!findResult.isSuccessful) throw HttpException(findResult)
            // A null body throws here and becomes Result.Error below.
            val data = findResult.body()!!
            // networkResponse is null if the response was not fetched from the network
            val fromCache = findResult.raw().networkResponse == null
            Result.Success(data, fromCache)
        } else {
            // Server returned a non-2xx response
            Result.Error(ResponseValidator.toApiException(findResult))
        }
    } catch (e: Exception) {
        // Error while reading the response
        Result.Error(e)
    }

    // The flow is cold, so each collection runs the request again using a clone of the call.
    emit(result)
}
