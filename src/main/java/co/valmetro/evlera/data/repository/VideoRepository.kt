/*
 * Runs Retrofit calls for view history, view-history deletion, likes and community media history
 * through executeWithRetry on the IO dispatcher. The three Flow methods create their Call at once
 * but execute it only when the flow is collected. They turn the Response into a Result, then
 * unwrap it, so a success emits the body and an error is thrown to the collector. likeVideo
 * returns its Result instead of throwing. Non-2xx responses go to
 * ResponseValidator.toApiException, and exceptions thrown while executing go to
 * ResponseValidator.mapNetworkError.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.api.service.EventHistoryApi
import co.valmetro.evlera.base.api.service.VideoApi
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.media.LikeBody
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import javax.inject.Inject

class VideoRepository @Inject constructor(
    private val videoApi: VideoApi,
    private val eventHistoryApi: EventHistoryApi
) {

    /**
     * Each collection emits one list. A 2xx response with no body fails the !! below, and that
     * NullPointerException reaches the collector through the catch.
     */
    fun requestViewHistory(): Flow<List<Post>> {
        // The Call is created once. executeWithRetry clones it after its first execution, so
        // collecting this flow again sends a fresh request.
        val call = videoApi.getViewHistory()
        return flow<Result<List<Post>>> {
            val outcome = runCatching { executeWithRetry(call) }
            if (outcome.isSuccess) {
                val response = outcome.getOrThrow()
                val result: Result<List<Post>> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)
                        val data = response.body()!!
                        // True when OkHttp produced the response without a network round trip,
                        // such as when it was served from cache.
                        val delivery = response.raw().networkResponse == null
                        Result.Success(data, delivery)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }
            // This has a value only when execution itself threw, so each collection emits exactly
            // one Result.
            outcome.exceptionOrNull()?.let { e ->
                emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            }
        }.map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }

    /**
     * The response body is ignored, and any 2xx code counts as success.
     */
    fun deleteViewHistory(videoId: String): Flow<Unit> {
        val call = videoApi.deleteViewHistory(videoId)
        return flow<Result<Unit>> {
            val outcome = runCatching { executeWithRetry(call) }
            if (outcome.isSuccess) {
                val response = outcome.getOrThrow()
                val result: Result<Unit> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)
                        val delivery = response.raw().networkResponse == null
                        Result.Success(Unit, delivery)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }
            outcome.exceptionOrNull()?.let { e ->
                emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            }
        }.map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }

    /**
     * Failures come back as Result.Error rather than being thrown. The outer catch handles
     * exceptions from executeWithRetry, and the inner one handles building the Result.
     */
    suspend fun likeVideo(body: LikeBody): Result<Unit> {
        val call = videoApi.postLike(body)
        return try {
            val r = executeWithRetry(call)
            try {
                if (r.isSuccessful) {
                    if (!r.isSuccessful) throw HttpException(r)
                    Result.Success(Unit, r.raw().networkResponse == null)
                } else Result.Error(ResponseValidator.toApiException(r))
            } catch (e: Exception) {
                Result.Error(e)
            }
        } catch (e: Throwable) {
            Result.Error(ResponseValidator.mapNetworkError(e))
        }
    }

    /**
     * This follows the same emit-then-unwrap path as requestViewHistory, but on eventHistoryApi.
     * An empty 2xx body is likewise thrown as a NullPointerException.
     */
    fun requestMediaHistory(): Flow<MediaHistory> {
        val call = eventHistoryApi.communityMediaHistory()
        return flow<Result<MediaHistory>> {
            val outcome = runCatching { executeWithRetry(call) }
            if (outcome.isSuccess) {
                val response = outcome.getOrThrow()
                val result: Result<MediaHistory> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)
                        val data = response.body()!!
                        val delivery = response.raw().networkResponse == null
                        Result.Success(data, delivery)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }
            outcome.exceptionOrNull()?.let { e ->
                emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            }
        }.map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> throw result.throwable
            }
        }
    }

    /**
     * The blocking execute runs on Dispatchers.IO. With the default maxAttempts of 1, the first
     * failure is rethrown and there is no delay.
     */
    private suspend fun <T> executeWithRetry(
        call: Call<T>,
        maxAttempts: Int = 1,
        initialDelayMs: Long = 100L
    ): Response<T> = withContext(Dispatchers.IO) {
        repeat(maxAttempts) { attempt ->
            try {
                // A Retrofit Call can execute only once, so later attempts and repeated
                // collections use a clone.
                val cloned = if (call.isExecuted) call.clone() else call
                val response = cloned.execute()
                // On a non-final attempt, a 429 becomes an exception so it reaches the retry path.
                // On the final attempt it is returned, and callers handle it as a non-successful
                // response.
                if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
                return@withContext response
            } catch (e: Exception) {
                val handled = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                    e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true -> true
                    e is SocketTimeoutException -> true
                    else -> false
                }
                if (handled) {
                    // Timeouts are logged on every attempt, whether or not they are retried, and
                    // always with the original call's URL.
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }
                val isLastAttempt = attempt == maxAttempts - 1
                // Only HTTP 429 and IOException, which covers the timeouts above, are retried. Any
                // other exception is thrown at once.
                val shouldRetry = !isLastAttempt &&
                    ((e is HttpException && e.code() == 429) || e is IOException)
                if (!shouldRetry) throw e
                // The backoff grows with the square of the attempt index. With 100 ms, attempts 0,
                // 1 and 2 wait 0, 100 and 400 ms before the next try.
                val backoff = initialDelayMs * (attempt * attempt)
                // A usable Retry-After header replaces the quadratic backoff
                val retryAfterMillis = (e as? HttpException)
                    ?.response()
                    ?.headers()
                    ?.get("Retry-After")
                    ?.takeIf { it.isNotEmpty() }
                    ?.toLongOrNull()
                    ?.let { seconds -> (seconds * 1000 + 10).coerceAtLeast(initialDelayMs) }
                // For example, "Retry-After: 2" gives 2010 ms, and "0" gives 10 ms, which is
                // raised to 100. A non-numeric value falls back to the quadratic backoff.
                val delayMillis = retryAfterMillis ?: backoff
                delay(delayMillis)
            }
        }
        // This is reached only when maxAttempts is zero or less. Otherwise the last attempt always
        // either returns or throws.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
