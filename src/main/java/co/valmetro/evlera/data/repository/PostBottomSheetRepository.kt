/*
 * Exposes post, comment-list and community actions for a bottom sheet as cold Flows built on
 * Retrofit Calls. Each public method builds a Call and hands it to executeToFlow. executeToFlow
 * runs the Call on the IO dispatcher through executeWithRetry, turns the response or failure into
 * a Result, and emits exactly one Result. The public method then unwraps that Result, so
 * collectors get the data or an exception. Nothing runs until the Flow is collected, and each
 * collection executes the Call again.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.api.service.CommentApi
import co.valmetro.evlera.base.api.service.EnvApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.community.CommunityJoinBody
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.community.community.request.ReportBody
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/** Repository for PostBottomSheet actions. Uses PostApi, CommentApi, MemberApi, EnvApi. */
class PostBottomSheetRepository @Inject constructor(
    private val postApi: PostApi,
    private val commentApi: CommentApi,
    private val memberApi: MemberApi,
    private val envApi: EnvApi,
) {

    /** 포스트 북마크 추가 */
    fun addBookmark(postId: String): Flow<Unit> {
        val call = postApi.addBookmark(postId)
        // A Result.Error is rethrown inside map, so it surfaces as an exception to the collector
        // instead of as a value; every public method here follows the same pattern.
        return executeToFlow(call).map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }

    /** 포스트 북마크 삭제 */
    fun deleteBookmark(postId: String): Flow<Unit> {
        val call = postApi.deleteBookmark(postId)
        return executeToFlow(call).map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }

    /** 커뮤니티 가입 */
    fun joinCommunity(communityId: Long, body: CommunityJoinBody): Flow<Unit> {
        val call = memberApi.joinCommunity(communityId, body)
        return executeToFlow(call).map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }

    /** 포스트 신고 */
    fun reportPost(postId: String): Flow<ReportResponse> {
        val call = postApi.reportPost(postId)
        // Same unwrap as above; the ReportResponse body is the emitted value.
        return executeToFlow(call).map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }

    /** 포스트 신고 (ReportBody) */
    fun reportPost(postId: String, body: ReportBody): Flow<ReportResponse> {
        val call = postApi.reportPost(postId, body)
        return executeToFlow(call).map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }

    /** 포스트 삭제 */
    fun deletePost(postId: String): Flow<Unit> {
        val call = postApi.deletePost(postId)
        return executeToFlow(call).map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }

    /** 포스트 plain body 조회 */
    fun getPostPlainBody(postId: String, fields: String = "plainBody", option: String? = null): Flow<Post> {
        // Only the requested fields are fetched. By default that is plainBody, and option is
        // forwarded as fieldSet, so the returned Post may have other fields unset.
        val call = postApi.getPost(
            postId = postId,
            fields = fields,
            fieldSet = option
        )
        return executeToFlow(call).map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }
}

/** IO 디스패처에서 Call 을 실행하고 응답을 Result 로 변환해 내보냄 */
private inline fun <reified T : Any> executeToFlow(call: Call<T>, retryCount: Int = 1): Flow<Result<T>> = flow {
    // runCatching captures anything executeWithRetry throws after its retries run out, so the
    // failure is emitted as a Result.Error below instead of escaping the flow. With the default
    // retryCount of 1 the Call is executed once.
    val outcome = runCatching {
        withContext(Dispatchers.IO) { call.executeWithRetry(retryCount, 100L) }
    }
    outcome.onSuccess { response ->
        val result: Result<T> = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                @Suppress("UNCHECKED_CAST")
                val data = if (T::class == Unit::class) Unit as T else response.body()!!
                // The second argument is true when the OkHttp response has no networkResponse,
                // meaning it was not fetched from the network.
                Result.Success(data, response.raw().networkResponse == null)
            } else {
                // A non-2xx response, such as a 429 returned on the last attempt, becomes an API
                // exception built from the response.
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(result)
    }
    // Reached only when execution threw, in which case onSuccess above did nothing, so exactly one
    // Result is emitted either way.
    outcome.exceptionOrNull()?.let { error ->
        emit(Result.Error(ResponseValidator.mapNetworkError(error)))
    }
}

/** 타임아웃은 기록하고, 429 또는 IOException 이면 지연 후 재시도 */
private suspend fun <T> Call<T>.executeWithRetry(retryCount: Int, delayMillis: Long): Response<T> {
    for (attempt in 0 until retryCount) {
        // Quadratic backoff from the attempt index: with 100 ms, attempt 0 waits 0, attempt 1
        // waits 100 and attempt 2 waits 400.
        var nextDelay = attempt * attempt * delayMillis
        try {
            // A Retrofit Call can be executed only once, so later attempts run a clone.
            val target = if (isExecuted) clone() else this
            val response = target.execute()
            // A 429 is thrown on every attempt except the last so it takes the retry path in the
            // catch. On the last attempt it is returned as a normal response.
            if (response.code() == 429 && attempt < retryCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }
            // Only 429 HTTP errors and IOExceptions are retried. Any other exception, or any
            // failure on the final attempt, is rethrown at once.
            val retryable = if (e is HttpException) e.code() == 429 else e is IOException
            if (attempt == retryCount - 1 || !retryable) {
                throw e
            }
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // A numeric Retry-After replaces the quadratic delay: "5" gives max(5 *
                        // 1000 + 10, 100) = 5010, "500" gives 500010. A non-numeric value keeps the
                        // quadratic delay.
                        nextDelay = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                    } catch (ignored: NumberFormatException) {
                    }
                }
            }
            delay(nextDelay)
        }
    }
    // Reached only when retryCount is zero or less, because with one or more attempts the final
    // iteration either returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
