/*
 * Turns a Retrofit call into a cold flow that, on each collection, runs the retrying executor on
 * the IO dispatcher and emits one Result: an error if retrying ends in an exception, otherwise a
 * success or a mapped API error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.media.RehearsalPlayInfo
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.HttpException

/**
 * Converts a Retrofit [Call] into a cold [Flow] of [Result].
 *
 * The call is executed with retries on the IO dispatcher on each collection.
 */
internal fun rehearsalPlayInfoFlow(
    call: Call<RehearsalPlayInfo>,
    maxAttempts: Int
): Flow<Result<RehearsalPlayInfo>> = flow {
    val response = try {
        withContext(Dispatchers.IO) {
            // With a 100 ms base, failed attempts 0, 1 and 2 wait 0, 100 and 400 ms unless a
            // numeric Retry-After header sets the delay.
            executeWithRetry(maxAttempts, 100L, call)
        }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Stops here so the error is the only emission.
        return@flow
    }
    emit(
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) throw HttpException(response)
                @Suppress("UNCHECKED_CAST", "KotlinConstantConditions")
                val body = if (RehearsalPlayInfo::class == Unit::class) {
                    Unit as RehearsalPlayInfo
                } else {
                    // A null body throws here and becomes a Result.Error below.
                    response.body()!!
                }
                // No network response means OkHttp served the reply from its cache.
                val isCached = response.raw().networkResponse == null
                Result.Success(body, isCached)
            } else {
                // Non-2xx codes, including a 429 returned on the last attempt, arrive here.
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    )
}
