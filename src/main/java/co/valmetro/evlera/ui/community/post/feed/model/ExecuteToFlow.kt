/*
 * Runs a Retrofit Post call on the IO dispatcher with retries, and emits one Result per collection
 * of the flow. executeToFlow does nothing until collected, then calls executeWithRetry, which
 * reruns the call on 429 responses and I/O errors. Successful responses become Result.Success;
 * other responses and thrown errors become Result.Error through the network error handler.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import android.os.Build
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import api.response.ResponseValidator as NetworkErrorHandler
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
internal fun Call<Post>.executeToFlow(maxRetryCount: Int): Flow<Result<Post>> =
  flow {
    runCatching {
      // With a 100 ms base and maxRetryCount 3, the first retry waits 0 ms, the second waits 100
      // ms, and a third failure is not retried.
      executeWithRetry(maxRetryCount, 100L)
    }.onSuccess { response ->
      val result: Result<Post> = try {
        if (response.isSuccessful) {
          if (!response.isSuccessful) {
            throw HttpException(response)
          }
          val body: Post = if (Post::class == Unit::class) Unit as Post else response.body()!!
          // The flag is true when OkHttp reports no network response, as with a reply served from
          // cache.
          Result.Success(body, response.raw().networkResponse == null)
        } else {
          // This includes a 429 returned on the final attempt.
          Result.Error(NetworkErrorHandler.toApiException(response))
        }
      } catch (e: Exception) {
        // safety catch
        Result.Error(e)
      }
      emit(result)
    }.onFailure { error ->
      emit(Result.Error(NetworkErrorHandler.mapNetworkError(error)))
    }
  }

// Retries rate-limited (429) and I/O failures with a quadratic backoff, honouring Retry-After.
private suspend fun Call<Post>.executeWithRetry(maxRetryCount: Int, initialDelay: Long): Response<Post> =
  withContext(Dispatchers.IO) {
    for (attempt in 0 until maxRetryCount) {
      // This is the wait after this attempt fails: 0, 100 and 400 ms for attempts 0, 1 and 2.
      var delayMillis = attempt * attempt * initialDelay
      try {
        // A Retrofit Call can run only once, so later attempts execute a clone.
        val call = if (isExecuted) clone() else this@executeWithRetry
        val response = call.execute()
        // A 429 is thrown only to reach the retry branch; on the last attempt it is returned like
        // any other response.
        if (response.code() == 429 && attempt < maxRetryCount - 1) throw HttpException(response)
        return@withContext response
      } catch (e: Exception) {
        if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
          (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
          e is SocketTimeoutException
        ) {
          // Timeouts are logged on each attempt, whether or not that attempt is retried.
          NetworkErrorHandler.logTimeout(request().url.toUri().toString(), e)
        }
        // Anything other than a 429 HttpException or an IOException is rethrown at once, as is any
        // failure on the last attempt.
        if (attempt != maxRetryCount - 1 && (if (e is HttpException) e.code() == 429 else e is IOException)) {
          if (e is HttpException) {
            val retryAfter = e.response()?.headers()?.get("Retry-After")
            if (!retryAfter.isNullOrEmpty()) {
              try {
                // Retry-After, in seconds, replaces the backoff: "2" gives 2010 ms. A non-numeric
                // value keeps the quadratic delay.
                delayMillis = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(initialDelay)
              } catch (_: NumberFormatException) {
              }
            }
          }
          delay(delayMillis)
          continue
        }
        throw e
      }
    }
    // Reached only when maxRetryCount is zero or less, so the loop never runs.
    throw IllegalStateException("Unknown exception from executeWithRetry")
  }
