/*
 * Turns one community notification call into a cold flow that emits a single Result. The call runs
 * through executeWithRetry on the IO dispatcher. If the call throws after its retries, the
 * exception is mapped by ResponseValidator.mapNetworkError. Otherwise a 2xx response becomes
 * Success, and any other code becomes an error built from the response.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.noti.NotiCommunityInfo
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Flow that executes the community notification call with retries and emits its result.
 */
fun notiCommunityFlow(
    call: retrofit2.Call<WResponse<NotiCommunityInfo>>,
    maxRetries: Int
): Flow<Result<WResponse<NotiCommunityInfo>>> = flow {
    val response = try {
        // The base delay is 100 ms. With maxRetries 3 and no Retry-After header, the waits between
        // tries are 0 ms and then 100 ms.
        withContext(Dispatchers.IO) { executeWithRetry(maxRetries, 100, call) }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Ending here keeps the network-error path from reaching the second emit below.
        return@flow
    }

    val result: Result<WResponse<NotiCommunityInfo>> = try {
        if (response.isSuccessful) {
            val body = response.body()
            if (response.isSuccessful) {
                // The flag passed on is true when no cached response was used
                val isCacheResponse = response.raw().cacheResponse != null
                Result.Success(body!!, !isCacheResponse)
            }
            else throw HttpException(response)
        }
        else Result.Error(ResponseValidator.toApiException(response))
    } catch (e: Exception) {
        // A 2xx response with a null body fails at body!!, and that failure ends up here as an
        // Error.
        Result.Error(e)
    }

    emit(result)
}
