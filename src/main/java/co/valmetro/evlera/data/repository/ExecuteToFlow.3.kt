/*
 * Turns a Retrofit call for community media into a Flow that emits exactly one Result. The
 * retried, blocking execution runs on the IO dispatcher, and its response or failure is then
 * mapped to Success or Error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.CommunityMediaModel
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call

// retrofit Call을 재시도하여 실행한 뒤 결과를 Result로 emit
fun Call<CommunityMediaModel>.executeToFlow(maxAttempts: Int): Flow<Result<CommunityMediaModel>> = flow {
    val response = try {
        // Allows up to maxAttempts tries, with a 100 ms base for the quadratic backoff.
        withContext(Dispatchers.IO) { executeWithRetry(maxAttempts, 100L) }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Ending the flow here keeps a failed call down to the single Error emission.
        return@flow
    }
    emit(
        try {
            if (response.isSuccessful) {
                // A null cacheResponse means OkHttp did not serve this response from its cache.
                val isFromNetwork = response.raw().cacheResponse == null
                Result.Success(response.body()!!, isFromNetwork)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // This also turns the NullPointerException from body()!! on an empty successful body
            // into an Error.
            Result.Error(e)
        }
    )
}
