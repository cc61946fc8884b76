/*
 * Runs the comment call off the main thread with retries and emits exactly one Result. That Result
 * is a Success with the body, or an Error built from a network failure, an HTTP error status or a
 * thrown exception.
 */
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

// 댓글 api 호출 결과를 retrofit 콜백이 아닌 Flow 데이터로 반환하기 위한 Extension 함수
fun Call<WResponse<Comment>>.anotherCommentsExecuteToFlow(times: Int): Flow<Result<WResponse<Comment>>> = flow {
    val response = try {
        withContext(Dispatchers.IO) {
            // Makes up to times attempts with a 100 ms backoff step; if the last attempt fails, or
            // times is zero or less, the exception lands in the catch below.
            executeWithRetry(times, 100L, this@anotherCommentsExecuteToFlow)
        }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return@flow;
    }

    emit(
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) throw HttpException(response)

                // The second argument is true when OkHttp did not serve this response from its
                // cache; a null body throws here and becomes an Error below.
                Result.Success(response.body()!!, response.raw().cacheResponse == null)
            } else Result.Error(ResponseValidator.toApiException(response))
        } catch (e: Exception) {
            Result.Error(e)
        }
    )
}
