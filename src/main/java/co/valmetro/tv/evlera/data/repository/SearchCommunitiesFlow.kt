/*
 * Wraps a community search call in a flow that emits one value: the call runs with retries on the
 * IO dispatcher, its outcome becomes a Result, and the public function unwraps that Result with
 * getOrThrow.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WPageNoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call

fun getSearchCommunities(
    call: Call<WPageNoResponse<Community>>,
    attemptLimit: Int,
): Flow<WPageNoResponse<Community>> = searchCommunitiesResults(
    call = call,
    attemptLimit = attemptLimit,
).map { it.getOrThrow() }

private fun searchCommunitiesResults(
    call: Call<WPageNoResponse<Community>>,
    attemptLimit: Int,
): Flow<Result<WPageNoResponse<Community>>> = flow {
    runCatching {
        // execute blocks the thread, so it runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            // With 100 ms as the base, retries wait 0, 100, 400 ms and so on.
            call.executeWithRetry(attemptLimit, 100L)
        }
    }.onSuccess { response ->
        val result: Result<WPageNoResponse<Community>> = try {
            if (response.isSuccessful) {
                // The second argument tells whether the raw response lacks the checked sub-response.
                Result.Success(response.body()!!, response.raw().networkResponse == null)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(result)
    }.onFailure { error ->
        emit(Result.Error(ResponseValidator.mapNetworkError(error)))
    }
}
