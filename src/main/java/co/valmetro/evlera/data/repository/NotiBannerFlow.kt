/*
 * Turns a Retrofit banner call into a cold flow that emits exactly one Result. The call runs
 * through executeWithRetry, which handles retries and backoff. A returned response is mapped by
 * toResult, and a thrown error is mapped by ResponseValidator.mapNetworkError.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.banner.Banner
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Shared mapping logic that converts a Retrofit [Call] into a [Flow] of [Result].
 *    - 作用：执行带重试/退避的网络请求，成功时发射映射后的结果，失败时发射映射后的错误。
 */
internal fun Call<List<Banner>>.executeToFlow(
    attempts: Int
): Flow<Result<List<Banner>>> = flow {
    runCatching {
        // With a base of 100 ms, the waits before attempts two, three and four are 0, 100 and 400
        // ms, unless a Retry-After header overrides them.
        executeWithRetry(attempts, 100L, this@executeToFlow)
    }.fold(
        onSuccess = { response -> emit(response.toResult()) },
        onFailure = { error -> emit(Result.Error(ResponseValidator.mapNetworkError(error))) }
    )
}

/**
 * A last-attempt 429 reaches here as an unsuccessful response, so it becomes an API error rather
 * than an exception.
 */
private fun Response<List<Banner>>.toResult(): Result<List<Banner>> {
    return try {
        if (isSuccessful) {
            if (!isSuccessful) {
                throw HttpException(this)
            }
            // A null body throws NullPointerException, which the catch below turns into
            // Result.Error.
            val body = body()!!
            // The flag is true when the raw OkHttp response has no cache response.
            Result.Success(body, raw().cacheResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(this))
        }
    } catch (throwable: Exception) {
        Result.Error(throwable)
    }
}
