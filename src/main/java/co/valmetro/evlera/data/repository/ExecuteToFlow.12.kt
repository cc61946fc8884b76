/*
 * Runs a post call on the IO dispatcher with retries and emits exactly one Result: Error for
 * thrown or unsuccessful outcomes, otherwise Success carrying a cache flag.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * 호출을 Flow로 감싸고 백오프/타임아웃 로깅은 유틸에서 처리합니다.
 */
internal fun executeToFlow(
call: Call<WResponse<Post>>,
maxAttempts: Int
): Flow<Result<WResponse<Post>>> = flow {
val response = try {
withContext(Dispatchers.IO) { executeWithRetry(call, maxAttempts, 100) }
} catch (t: Throwable) {
// 타임아웃 로깅은 executeWithRetry에서 이미 처리됨
emit(Result.Error(ResponseValidator.mapNetworkError(t)))
return@flow
}

val result: Result<WResponse<Post>> = try {
if (response.isSuccessful) {
// A null body throws here and is emitted as Result.Error by the catch below.
val body = response.body()!!
// No network response means OkHttp served the body from its cache.
val isCache = response.raw().networkResponse == null
Result.Success(body, isCache)
} else {
Result.Error(ResponseValidator.toApiException(response))
}
} catch (e: Exception) {
Result.Error(e)
}
emit(result)
}
