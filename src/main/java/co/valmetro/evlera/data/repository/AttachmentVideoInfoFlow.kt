/*
 * Turns one attachment play info call into a single-value flow. The retry helper runs on the IO
 * dispatcher with a 100 ms base delay. Any failure, whether thrown or carried in the response, is
 * emitted as Result.Error instead of escaping the flow.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.cvideo.AttachmentPlayInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs the attachment play info call with retry off the caller's thread and emits the outcome as a [Result].
 */
internal fun requestAttachmentVideoInfoFlow(
    call: Call<AttachmentPlayInfo>,
    maxAttempts: Int
): Flow<Result<AttachmentPlayInfo>> = flow {
    val response = try {
        withContext(Dispatchers.IO) { executeAttachmentWithRetry(maxAttempts, 100L, call) }
    } catch (e: Throwable) {
        // Network exceptions, including the final rethrow from the retry helper, are mapped here
        // and end the flow after one emission.
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return@flow
    }

    val result: Result<AttachmentPlayInfo> = try {
        if (response.isSuccessful) {
            if (response.isSuccessful) {
                val body = if (AttachmentPlayInfo::class == Unit::class) {
                    Unit as AttachmentPlayInfo
                } else {
                    response.body()!!
                }
                // True when OkHttp served the body from the network rather than from its cache.
                val isFresh = response.raw().cacheResponse == null
                Result.Success(body, isFresh)
            } else {
                throw HttpException(response)
            }
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        // A successful response with a null body lands here, because the !! throws.
        Result.Error(e)
    }

    emit(result)
}
