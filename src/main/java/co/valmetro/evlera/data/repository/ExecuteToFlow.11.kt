/*
 * Runs a Retrofit translate call on the IO dispatcher through executeWithRetry and exposes the
 * outcome as a cold flow that emits exactly one Result each time it is collected.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.directmessage.DmTranslateMessage
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

fun executeToFlow(
    call: Call<DmTranslateMessage>,
    attempts: Int
): Flow<Result<DmTranslateMessage>> = flow {
    // Exceptions that escape the retries, such as an IOException on the last attempt, are emitted
    // as Result.Error through mapNetworkError instead of ending the flow with an error.
    runCatching {
        withContext(Dispatchers.IO) { executeWithRetry(attempts, 100L, call) }
    }.onSuccess { response ->
        emit(response.toResult())
    }.onFailure { error ->
        emit(Result.Error(ResponseValidator.mapNetworkError(error)))
    }
}

/**
 * A 2xx response becomes Success with its body, and a null body throws and is caught as Error;
 * non-2xx responses, including a final 429, go through toApiException.
 */
private fun Response<DmTranslateMessage>.toResult(): Result<DmTranslateMessage> {
    return try {
        if (isSuccessful) {
            if (!isSuccessful) {
                throw HttpException(this)
            }
            // Use reified or explicit check for Unit
            val data: DmTranslateMessage = if (DmTranslateMessage::class == Unit::class) {
                @Suppress("UNCHECKED_CAST")
                Unit as DmTranslateMessage
            } else {
                body()!!
            }
            Result.Success(data, raw().networkResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(this))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
}
