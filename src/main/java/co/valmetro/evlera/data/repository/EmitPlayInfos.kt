/*
 * Runs the PlayInfo request through executeWithRetry on the IO dispatcher and emits a single
 * Result. A thrown failure is mapped to an error, and a non-successful response becomes an API
 * error.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import com.naver.prismplayer.api.playinfo.PlayInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call

internal suspend fun FlowCollector<Result<List<PlayInfo>>>.emitPlayInfos(
    call: Call<List<PlayInfo>>,
    retryCount: Int
) {
    val response = try {
        withContext(Dispatchers.IO) { executeWithRetry(retryCount, 100L, call) }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return
    }
    val result: Result<List<PlayInfo>> = try {
        if (response.isSuccessful) {
            // The flag is true when OkHttp's raw response has no network response. A null body
            // throws here and is caught below as an Error.
            Result.Success(response.body()!!, response.raw().networkResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    emit(result)
}
