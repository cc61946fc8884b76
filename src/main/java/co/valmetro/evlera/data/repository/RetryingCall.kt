package co.valmetro.evlera.data.repository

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
import kotlin.math.max

/**
 * Class for executing retrying logic for a Retrofit call.
 *
 * @property maxAttempts The maximum number of attempts to retry the call.
 * @property initialDelay The base delay in milliseconds, scaled by the square of the attempt index.
 * @property call The Retrofit call to be executed.
 */
internal class RetryingCall<T>(
    private val maxAttempts: Int,
    private val initialDelay: Long,
    private val call: Call<T>
) {
    /**
     * Executes the call with retry logic.
     * It retries the call when it fails with an [IOException] or HTTP 429 error,
     * but only if it hasn't reached the maximum number of attempts.
     * Otherwise, it throws the exception.
     */
    suspend fun execute(): Response<T> {
        retry@ for (attempt in 0 until maxAttempts) {
            // This is the wait after this attempt fails, growing with the square of the attempt:
            // with initialDelay 100, attempts 0, 1 and 2 wait 0, 100 and 400 ms.
            val delay = attempt * attempt * initialDelay
            try {
                // A Call can execute only once, so later attempts run a clone.
                val callToExecute = if (call.isExecuted) call.clone() else call
                val response = callToExecute.execute()
                if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                // Timeouts are only logged here; whether they retry is decided below.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }
                // The last attempt never retries, so its exception is rethrown.
                if (attempt != maxAttempts - 1) {
                    val shouldRetry = when (e) {
                        is HttpException -> e.code() == 429
                        is IOException -> true
                        else -> false
                    }
                    if (shouldRetry) {
                        val nextDelay =
                            if (e is HttpException) {
                                // A numeric Retry-After header gives its value in seconds plus 10
                                // ms, never below initialDelay; an absent, empty or non-numeric
                                // header falls back to delay.
                                e.response()
                                    ?.headers()
                                    ?.get("Retry-After")
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.let {
                                        try {
                                            max(it.toLong() * 1000 + 10, initialDelay)
                                        } catch (e: NumberFormatException) {
                                            delay
                                        }
                                    }
                                    ?: delay
                            } else {
                                delay
                            }
                        delay(nextDelay)
                        continue@retry
                    }
                }
                throw e
            }
        }
        // This is reached only when maxAttempts is zero or negative, since each attempt otherwise
        // returns or throws.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
