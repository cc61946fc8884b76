/*
 * Runs a notices call on the IO dispatcher through executeWithRetry with a 100 ms backoff base and
 * emits exactly one Result. A thrown exception is mapped by ResponseValidator.mapNetworkError,
 * while a returned response, even a non-2xx one, goes through toResult.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import api.response.ResponseValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

private suspend fun FlowCollector<Result<WResponse<Notice>>>.emitNotices(
    call: Call<WResponse<Notice>>,
    maxAttempts: Int
) {
    runCatching {
        withContext(Dispatchers.IO) {
            // clone() 로직이 포함된 executeWithRetry 함수를 호출합니다.
            executeWithRetry(maxAttempts, 100, call)
        }
    }.fold(
        onSuccess = { response -> emit(response.toResult()) },
        onFailure = { error -> emit(Result.Error(ResponseValidator.mapNetworkError(error))) }
    )
}

private fun Response<WResponse<Notice>>.toResult(): Result<WResponse<Notice>> = try {
    if (isSuccessful) {
        if (!isSuccessful) {
            throw HttpException(this)
        }
        val body = if (WResponse::class == Unit::class) {
            @Suppress("UNCHECKED_CAST")
            Unit as WResponse<Notice>
        } else {
            body()!!
        }
        // The flag is true when OkHttp's raw response has no network response, meaning it was
        // served without a network round trip.
        Result.Success(body, raw().networkResponse == null)
    } else {
        // Reached for non-2xx responses, such as a 429 returned on the last attempt.
        Result.Error(ResponseValidator.toApiException(this))
    }
} catch (e: Exception) {
    // A null body makes body()!! throw, and that error lands here.
    Result.Error(e)
}
