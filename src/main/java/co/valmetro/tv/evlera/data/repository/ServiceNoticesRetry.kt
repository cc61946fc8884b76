/*
 * Executes a Retrofit call up to maxAttempts times, blocking on each attempt. It retries HTTP 429
 * responses and IOException failures, waiting either by quadratic backoff or by the Retry-After
 * header.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal class ServiceNoticesRetry(
  private val maxAttempts: Int,
  private val initialDelayMillis: Long,
  private val call: Call<WResponse<Notice>>,
) {
  suspend operator fun invoke(): Response<WResponse<Notice>> {
    for (attempt in 0 until maxAttempts) {
      // The delay grows with the square of the attempt: with 100 ms it is 0, 100, 400 and 900 ms
      // for attempts 0 to 3.
      var delayMillis = attempt * attempt * initialDelayMillis
      try {
        val response = when {
          // A Retrofit Call can execute only once, so later attempts run a clone.
          call.isExecuted -> call.clone()
          else -> call
        }.execute()
        // A 429 is thrown to reach the retry path, except on the last attempt, where it is
        // returned as is.
        if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
        return response
      } catch (error: Exception) {
        when {
          Build.VERSION.SDK_INT >= 26 && error is InterruptedByTimeoutException -> true
          error is InterruptedIOException && error.message?.contains("timeout", ignoreCase = true) == true -> true
          error is SocketTimeoutException -> true
          else -> false
        }.also {
          if (it) {
            // Timeouts are logged with the request URL, and logging does not change whether the
            // call is retried.
            ResponseValidator.logTimeout(call.request().url.toUri().toString(), error)
          }
        }
        if (attempt != maxAttempts - 1) {
          // Only rate-limited HTTP responses and I/O failures are retried
          val retryable = if (error is HttpException) error.code() == 429 else error is IOException
          if (retryable) {
            if (error is HttpException) {
              val retryAfter = error.response()?.headers()?.get("Retry-After")
              if (!retryAfter.isNullOrEmpty()) {
                try {
                  // Retry-After is read as seconds: a value of 2 gives 2010 ms, never less than
                  // initialDelayMillis. An unparsable value keeps the quadratic delay.
                  delayMillis = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(initialDelayMillis)
                } catch (ignored: NumberFormatException) {
                }
              }
            }
            delay(delayMillis)
            continue
          }
        }
        // Non-retryable errors and any failure on the last attempt are rethrown.
        throw error
      }
    }
    // This line is reached only when maxAttempts is zero or less, because every iteration
    // otherwise returns, continues or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
  }
}
