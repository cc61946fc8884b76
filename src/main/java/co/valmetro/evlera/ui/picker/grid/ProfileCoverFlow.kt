/*
 * Runs a profile cover call with retries on the IO dispatcher inside a cold flow and emits one
 * Result per collection: Success with the body, or Error from the HTTP failure or a thrown
 * exception.
 */
package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.base.model.community.member.ProfileCover
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.Response

internal fun executeToFlow(
    responseCall: Call<ProfileCover>,
    maxRetries: Int,
): Flow<Result<ProfileCover>> = flow {
    runCatching {
        withContext(Dispatchers.IO) {
            // With a 100 ms base, attempts wait 0, 100, then 400 ms before running.
            executeWithRetry(maxRetries, 100, responseCall)
        }
    }.fold(onSuccess = {
        emit(it.toResult())
    }, onFailure = {
        emit(Result.Error(ResponseValidator.mapNetworkError(it)))
    })
}

private fun Response<ProfileCover>.toResult(): Result<ProfileCover> {
    return try {
        if (isSuccessful) {
            // The flag is true when OkHttp produced the response without the network, such as from
            // cache; a null body throws here and becomes an Error below.
            Result.Success(body()!!, raw().networkResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(this))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
}
