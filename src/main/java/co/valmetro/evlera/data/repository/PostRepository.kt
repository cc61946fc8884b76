/*
 * Fetches a community and posts over Retrofit. Each public method builds its Call up front, runs
 * it on the IO dispatcher through executeWithRetry, and converts the response. requestCommunity
 * wraps every outcome in Result. The two post methods return cold flows, so their request runs
 * only when the flow is collected. executeWithRetry clones Calls that have already run, and
 * retries HTTP 429 and IOException failures using either Retry-After or a quadratic backoff.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.community.Community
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

class PostRepository @Inject constructor(
    private val postApi: PostApi,
    private val communityApi: CommunityApi
) {
    suspend fun requestCommunity(communityId: Long): Result<Community> {
        val call = communityApi.getCommunity(communityId, null, "logoImage")
        // Exceptions that escape execution, including the last failure rethrown by
        // executeWithRetry, become Result.Error through mapNetworkError.
        return runCatching<Result<Community>> {
            val response = withContext(Dispatchers.IO) {
                executeWithRetry(call)
            }
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // The flag is true when OkHttp reports no network response, for example when
                    // the response was served from cache.
                    Result.Success(response.body()!!, response.raw().networkResponse == null)
                } else {
                    // Non-2xx responses are returned as errors instead of being thrown.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
    }

    fun requestPost(postId: String, language: String? = null): Flow<Post> {
        val call = postApi.getPost3(
            postId = postId,
            language = language
        )
        // Each collection runs the same Call object again, and executeWithRetry clones it once it
        // has been executed.
        return flow {
            val response = withContext(Dispatchers.IO) {
                executeWithRetry(call)
            }
            emit(response)
        }.map { it.body()!! }
    }

    fun requestPostRead(postId: String): Flow<Unit> {
        val call = postApi.addPostReadCount(postId)
        return flow {
            val response = withContext(Dispatchers.IO) {
                executeWithRetry(call)
            }
            emit(response)
        }.map { it.body() ?: Unit }
    }

    /**
     * The default maxAttempts of 1 gives a single try, and every caller here uses the defaults.
     */
    private suspend fun <T> executeWithRetry(
        call: Call<T>,
        maxAttempts: Int = 1,
        initialDelayMillis: Long = 100L
    ): Response<T> {
        var attempt = 0

        while (attempt < maxAttempts) {
            // The delay is computed before attempt is incremented, so with three attempts the
            // waits are 0 ms and then 100 ms.
            val delayTime = (attempt * attempt) * initialDelayMillis
            try {
                // A Retrofit Call can run only once, so later attempts need a fresh clone.
                val clonedCall = if (call.isExecuted) call.clone() else call
                val response = clonedCall.execute()
                // A 429 is thrown only while retries remain, so on the last attempt it is returned
                // to the caller as a normal response.
                if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                // InterruptedByTimeoutException needs API 26. Timeouts are only logged here, and
                // whether to retry is decided below.
                val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) || e is SocketTimeoutException
                if (isTimeout) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }
                attempt++

                if (attempt == maxAttempts || (e !is HttpException || e.code() != 429) && (e !is IOException)) {
                    throw e
                }

                // HTTP 429의 경우 Retry-After 헤더 확인
                val retryAfterDelay = if (e is HttpException) {
                    val retryAfterHeader = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfterHeader.isNullOrEmpty()) {
                        try {
                            // A value of "2" gives 2010 ms. A non-numeric value falls back to the
                            // quadratic delay.
                            val retrySeconds = retryAfterHeader.toLongOrNull()
                            if (retrySeconds != null) {
                                (retrySeconds * 1000 + 10).coerceAtLeast(initialDelayMillis)
                            } else null
                        } catch (e: NumberFormatException) {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }

                delay(retryAfterDelay ?: delayTime)
            }
        }

        // This is reachable only when maxAttempts is zero or less, because every loop pass
        // otherwise returns, throws or retries.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
