package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * REST 단일 GET 을 retry 후 `Result<WResponse<Comment>>` 로 변환.
 * 호출 자체가 실패하면 매핑된 예외를 담은 Result.Error 를 emit 한다.
 */
private fun executeToFlow(
    call: Call<WResponse<Comment>>,
    attempts: Int,
): Flow<Result<WResponse<Comment>>> = flow {
    // Any failure becomes one Result.Error, and the flow then completes without a response.
    val response = try {
        // Dispatchers.IO: OkHttp execute()는 blocking I/O — Main 스레드 blocking 금지
        withContext(Dispatchers.IO) { executeWithRetry(attempts, 100L, call) }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return@flow
    }
    val result: Result<WResponse<Comment>> = try {
        if (response.isSuccessful) {
            if (!response.isSuccessful) throw HttpException(response)
            val body: WResponse<Comment> = if (WResponse::class == Unit::class) {
                @Suppress("UNCHECKED_CAST")
                (Unit as WResponse<Comment>)
            } else {
                // A null body throws here and is turned into Result.Error by the catch below.
                response.body()!!
            }
            val noData = response.raw().networkResponse == null
            Result.Success(body, noData)
        } else {
            // Non-2xx responses are not thrown; they become Result.Error.
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        // body 가 null 인 경우 등 변환 중 예외는 Result.Error 로 감싼다.
        Result.Error(e)
    }
    // This flow always emits exactly one value.
    emit(result)
}
