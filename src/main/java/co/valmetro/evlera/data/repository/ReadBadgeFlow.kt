/*
 * Turns one Retrofit call into a Flow that emits Unit on success or on an HTTP 404. The call is
 * retried through executeWithRetry with a 100 ms base delay on the IO dispatcher. Any other
 * failure is thrown to the collector.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.exception.WApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * 네트워크 호출을 수행하고, executeWithRetry로 실패 시 재시도하며 결과를 Flow로 반환합니다.
 */
fun readBadgeFlow(
    call: Call<Unit>,
    maxRetryAttempts: Int
): Flow<Unit> = flow<Result<Unit>> {
    val response = try {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxRetryAttempts, 100, call)
        }
    } catch (e: Throwable) {
        // A failure that escapes the retries is mapped and emitted as an Error, and the flow then
        // ends without reading a response.
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return@flow
    }
    val result = try {
        if (response.isSuccessful) {
            // raw().networkResponse가 null이면 캐시 응답
            val isCache = response.raw().networkResponse == null
            Result.Success(Unit, isCache)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    emit(result)
}.map {
    // An Error result is rethrown here, which sends it to the catch below.
    it.getOrThrow()
}.catch { e ->
    // HTTP 404는 오류 대신 Unit을 방출
    if (e is WApiException && e.httpStatusCode == 404) {
        emit(Unit)
    } else {
        throw e
    }
}
