/*
 * Runs a blocking member-list call off the main thread with retries and emits one Result to the
 * collector. A successful response becomes Success with a cache flag, and a non-success response
 * or unreadable body becomes Error. Any exception escaping the retry loop is mapped by
 * ResponseValidator.mapNetworkError into Error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

internal suspend fun FlowCollector<Result<List<Member>>>.emitWithRetry(
    call: Call<List<Member>>,
    maxRetry: Int
) {
    runCatching {
        // execute() blocks the thread, so the whole retry loop, including its delays, runs on the
        // IO dispatcher.
        withContext(Dispatchers.IO) {
            executeWithRetry(
                maxAttempts = maxRetry,
                baseDelayMillis = 100L,
                call = call
            )
        }
    }.onSuccess { response ->
        emit(
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) throw HttpException(response)
                    val body = if (List::class == Unit::class) {
                        Unit as List<Member>
                    } else {
                        // A null body throws here, and the catch below turns it into an error
                        // result instead of failing the flow.
                        response.body()!!
                    }
                    // no network response means the body was served from the cache
                    val isCached = response.raw().networkResponse == null
                    Result.Success(
                        body,
                        isCached
                    )
                } else {
                    val apiEx = ResponseValidator.toApiException(response)
                    Result.Error(apiEx)
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        )
    }.onFailure { throwable ->
        val apiOrThrowable = ResponseValidator.mapNetworkError(throwable)
        emit(Result.Error(apiOrThrowable))
    }
}
