/*
 * Runs a category call with retries on the IO dispatcher and emits exactly one Result per
 * collection.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.PrismFilterCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * [call]을 별도 디스패처에서 실행하여 [Flow<Result<List<PrismFilterCategory>>>]로 표현합니다.
 * 재시도 실패와 HTTP/응답 본문 누락은 [Result.Error]로 emit됩니다.
 */
internal fun executeToFlow(
    call: Call<List<PrismFilterCategory>>,
    attempts: Int
): Flow<Result<List<PrismFilterCategory>>> = flow {
    val rawResponse = try {
        // With a 100 ms base, the waits after failed attempts 1, 2 and 3 are 0, 100 and 400 ms,
        // unless Retry-After replaces them.
        withContext(Dispatchers.IO) { executeWithRetry(attempts, 100L, call) }
    } catch (e: Throwable) {
        val mapped = ResponseValidator.mapNetworkError(e)
        emit(Result.Error(mapped))
        return@flow
    }
    val result: Result<List<PrismFilterCategory>> = try {
        if (rawResponse.isSuccessful) {
            // The second argument is true when the raw OkHttp response has no network response.
            Result.Success(
                data = rawResponse.body()!!,
                rawResponse.raw().networkResponse == null
            )
        } else {
            Result.Error(ResponseValidator.toApiException(rawResponse))
        }
    } catch (e: Exception) {
        // A null body on a successful response also ends up here, through the non-null assertion.
        Result.Error(e)
    }
    emit(result)
}
