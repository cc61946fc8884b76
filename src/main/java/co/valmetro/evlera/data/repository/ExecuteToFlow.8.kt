/*
 * Runs a member request off the main thread with retries and wraps the outcome in a flow that
 * emits exactly one Result: an error for a thrown failure, otherwise a success or an error chosen
 * by HTTP status.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call

internal fun executeToFlow(call: Call<WResponse<Member>>, maxAttempts: Int): Flow<Result<WResponse<Member>>> = flow {
    val response =
        try {
            withContext(Dispatchers.IO) {
                // A base delay of 100 ms means the waits after failed attempts grow as 0, 100, 400
                // ms unless Retry-After gives another value.
                executeWithRetry(maxAttempts, 100L, call)
            }
        } catch (throwable: Throwable) {
            emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
            // Ends the flow here so that no second Result is emitted.
            return@flow
        }
    val result =
        try {
            if (response.isSuccessful) {
                val body = response.body()!!
                val isFromNetwork = response.raw().networkResponse == null
                Result.Success(body, isFromNetwork)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // A missing body or an exception from toApiException is also emitted as Result.Error.
            Result.Error(e)
        }
    emit(result)
}
