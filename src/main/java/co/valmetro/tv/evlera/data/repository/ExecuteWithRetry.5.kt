/*
 * Runs a blocking Retrofit call up to maxAttempts times, waiting between tries, and reports
 * timeout exceptions to ResponseValidator.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Executes a Retrofit call, retrying on HTTP 429 and I/O errors. The wait before a retry grows with the
 * square of the attempt number times [attemptLimit], or follows the Retry-After header when one is given.
 */
internal suspend inline fun <T> executeWithRetry(maxAttempts: Int, attemptLimit: Long, call: Call<T>): Response<T> {
  repeat(maxAttempts) { attempt ->
    var delayMs = attempt * attempt * attemptLimit
    try {
      // A Retrofit Call can run only once, so every retry executes a fresh clone.
      val attemptCall = if (call.isExecuted) call.clone() else call
      val response = attemptCall.execute()
      // On the final attempt a 429 is returned as an ordinary response instead of being thrown.
      if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
      return response
    } catch (e: Exception) {
      if (e.shouldLogTimeout()) ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
      val isLastAttempt = attempt == maxAttempts - 1
      val isRetryable = (e is HttpException && e.code() == 429) || (e is IOException)
      // Errors that cannot be retried, and any error on the final attempt, propagate unchanged.
      if (isLastAttempt || !isRetryable) throw e
      if (e is HttpException) {
        val retryAfter = e.response()?.headers()?.get("Retry-After")
        if (!retryAfter.isNullOrEmpty()) {
          try {
            // A Retry-After of "2" gives 2010 ms; a value that is not a number keeps the squared
            // wait.
            delayMs = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(attemptLimit)
          } catch (_: NumberFormatException) {}
        }
      }
      delay(delayMs)
    }
  }
  // This is reached only when maxAttempts is zero or less.
  error("Unknown exception from executeWithRetry")
}

@PublishedApi
internal fun Exception.shouldLogTimeout(): Boolean = when {
  Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this is InterruptedByTimeoutException -> true
  this is InterruptedIOException && message?.contains(other = "timeout", ignoreCase = true) == true -> true
  // SocketTimeoutException is an InterruptedIOException, so this arm only catches those whose
  // message lacks "timeout".
  this is SocketTimeoutException -> true
  else -> false
}
