/*
 * Executes a Retrofit call for pinned notices via executeWithRetry on the IO dispatcher and emits
 * one Result per invocation. Successful HTTP responses become Success with the body and a cache
 * flag, error responses go through ResponseValidator.toApiException, and thrown failures go
 * through mapNetworkError.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.api.api.extensions.executeWithRetry
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes the API call with retry logic and emits the result
 * as Result.Success or Result.Error.
 */
suspend fun FlowCollector<Result<WResponse<Notice>>>.emitPinnedNotices(
    call: Call<WResponse<Notice>>,
    retryCount: Int
) {
    runCatching {
        withContext(Dispatchers.IO) {
            call.executeWithRetry(100L, retryCount)
        }
    }
        .onSuccess { response ->
            val result = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val body = if (WResponse::class == Unit::class) {
                        Unit as WResponse<Notice>
                    } else {
                        // A null body throws here and becomes Result.Error via the catch below.
                        response.body()!!
                    }
                    // OkHttp leaves networkResponse null when the response was served from cache
                    // alone, so that case yields isFromCache = true.
                    val isFromCache = response.raw().networkResponse == null
                    Result.Success(body, isFromCache)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
            // Emitting outside the try lets exceptions from the downstream collector propagate
            // instead of becoming Result.Error.
            this.emit(result)
        }
        .onFailure { e ->
            this.emit(
                Result.Error(
                    ResponseValidator.mapNetworkError(e)
                )
            )
        }
}
