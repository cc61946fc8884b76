package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.VodPlayInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * API 호출 후 결과를 Result.Success/Error로 래핑하여 emit하는 Flow를 생성합니다.
 *
 * 성공 시 [VodPlayInfo]와 raw 응답의 해당 값이 없는지 여부를 함께 emit합니다.
 * 모든 예외는 Result.Error로 변환하여 emit하며, 예외를 던지지 않습니다.
 *
 * @param maxRetries 재시도 횟수
 */
fun Call<VodPlayInfo>.requestPlayInfoFlow(maxRetries: Int): Flow<Result<VodPlayInfo>> = flow {
    val response = try {
        // The blocking execute runs on the IO dispatcher; emits stay in the collector's context.
        withContext(Dispatchers.IO) {
            executeWithRetry(maxRetries, 100, this@requestPlayInfoFlow)
        }
    } catch (e: Throwable) {
        // 예외를 던지지 않고 Result.Error로 emit하여 정상 종료시킴
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Exactly one item is emitted and the flow completes normally.
        return@flow
    }

    val result = try {
        if (response.isSuccessful) {
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            val body = if (VodPlayInfo::class == Unit::class) {
                @Suppress("UNCHECKED_CAST")
                Unit as VodPlayInfo
            } else {
                // A null body throws here, is caught below and is emitted as Result.Error.
                response.body()!!
            }
            val charId = response.raw().networkResponse
            // The flag is true only when the raw value is null.
            Result.Success(body, charId == null)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    emit(result)
}
