/*
 * Runs one Retrofit call for a page of DM messages on the IO dispatcher, with a limited number of
 * retries. It returns the outcome as a flow that emits one Result. The retry helper repeats only
 * after an IO failure or an HTTP 429. Between tries it waits the attempt number squared times 100
 * ms, or the Retry-After time if the server sends one. Exceptions that escape the retries are
 * mapped into Result.Error instead of being thrown to the collector.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.directmessage.DmMessage
import co.valmetro.evlera.base.model.response.DmPageResponse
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
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal fun dmRoomFanMessageListFlow(
  call: Call<DmPageResponse<DmMessage>>,
  maxAttempt: Int,
): Flow<Result<DmPageResponse<DmMessage>>> = flow {
  val response = kotlin.runCatching {
    // Any exception thrown here, including the last retry failure, becomes one mapped error
    // emission and ends the flow.
    withContext(Dispatchers.IO) { call.executeWithRetry(maxAttempt, 100) }
  }.getOrElse { throwable ->
    emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
    return@flow
  }

  emit(
    try {
      if (response.isSuccessful) {
        if (!response.isSuccessful) throw HttpException(response)
        // The flag is true when OkHttp got no network response, as when the body came from cache.
        Result.Success(response.body()!!, response.raw().networkResponse == null)
      } else {
        Result.Error(ResponseValidator.toApiException(response))
      }
    } catch (e: Exception) {
      Result.Error(e)
    }
  )
}

private suspend fun Call<DmPageResponse<DmMessage>>.executeWithRetry(
  maxRetry: Int,
  baseDelayMs: Long,
): Response<DmPageResponse<DmMessage>> {
  var attempt = 0
  while (attempt < maxRetry) {
    try {
      // A Retrofit Call runs only once, so later attempts execute a clone.
      val response = if (isExecuted) clone().execute() else execute()
      // A 429 is thrown so it reaches the retry path, except on the last attempt, where it is
      // returned to the caller.
      if (response.code() == 429 && attempt < maxRetry - 1) throw HttpException(response)
      return response
    } catch (e: Exception) {
      val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
              (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
              (e is SocketTimeoutException)
      if (isTimeout) {
        ResponseValidator.logTimeout(request().url.toUri().toString(), e)
      }
      // Rethrow on the last attempt, or when the error is neither a 429 nor an IOException.
      if (attempt == maxRetry - 1 ||
        (if (e is HttpException) e.code() != 429 else e !is IOException)
      ) throw e

      // With a base of 100 ms, attempt 0 retries at once, attempt 1 after 100 ms and attempt 2
      // after 400 ms.
      var delayTime = attempt * attempt * baseDelayMs
      if (e is HttpException) {
        // Retry-After value plus a margin, never below the base delay
        e.response()?.headers()?.get("Retry-After")?.toLongOrNull()?.let {
          delayTime = (it * 1000 + 10).coerceAtLeast(baseDelayMs)
        }
      }
      delay(delayTime)
    }
    attempt++
  }
  // Reached only when maxRetry is zero or less.
  throw IllegalStateException("Unknown exception from executeWithRetry")
}
