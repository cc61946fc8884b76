/*
 * Wraps a report-post Retrofit call in a cold Flow that emits one Result each time it is
 * collected. The call first goes through executeWithRetry on the IO dispatcher. A thrown failure
 * becomes an Error mapped by ResponseValidator. A completed response becomes Success or an API
 * error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call

private fun executeToFlow(
    call: Call<ReportResponse>,
    maxRetries: Int
): Flow<Result<ReportResponse>> = flow {
    // The blocking call runs on the IO dispatcher, not on the collector's one.
    val response = try {
        withContext(Dispatchers.IO) {
            executeWithRetry(
                maxAttempts = maxRetries,
                baseDelayMillis = 100L,
                call = call
            )
        }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Returning here keeps a failed call from also emitting the response-based Result below.
        return@flow
    }

    val result = try {
        if (response.isSuccessful) {
            // A successful response with no body throws here, and the catch below turns that into
            // an Error.
            val body = response.body()!!
            // No network response means the body was served from the HTTP cache, and Success
            // carries that flag.
            val isFromCache = response.raw().networkResponse == null
            Result.Success(body, isFromCache)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    emit(result)
}
