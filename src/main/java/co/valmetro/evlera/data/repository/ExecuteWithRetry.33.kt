package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.member.Member
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Executes the call, retrying on I/O errors and HTTP 429 with a delay that grows with each attempt.
 * A call that was already executed is cloned before it is run again.
 */
suspend fun Call<Member>.executeWithRetry(maxRetries: Int, retryTimeout: Long): Response<Member> {

    for (retry in 0 until maxRetries) {

        // The wait after a failed attempt grows quadratically; retryTimeout 1000 gives 0, 1000,
        // then 4000 ms.
        var retryDelay = retry * retry * retryTimeout

        try {
            // A Retrofit Call can run only once, so repeat attempts run a clone.
            val callClone = if (isExecuted) {
                clone()
            } else {
                this
            }

            val response = callClone.execute()
            if (response.code() == 429 && retry != maxRetries - 1) {
                throw HttpException(response)
            }
            return response
        } catch (e: Exception) {

            if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            ) {
                // Timeouts are logged whether or not the attempt is retried.
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }

            // Only HTTP 429 or I/O errors are retried, and the final attempt always rethrows.
            if (retry != maxRetries - 1 && (if (e is HttpException) e.code() == 429 else e is IOException)) {

                if (e is HttpException) {

                    e.response()?.headers()?.get("Retry-After")?.let {

                        if (it.isNotEmpty()) {
                            try {
                                // The header value in seconds plus 10 ms is used as the delay,
                                // never below retryTimeout.
                                retryDelay = (it.toLong() * 1000 + 10).coerceAtLeast(retryTimeout)
                            } catch (e: NumberFormatException) {
                                // malformed Retry-After header: keep the computed delay
                            }
                        }
                    }
                }

                delay(retryDelay)
            } else {
                throw e
            }
        }
    }

    // Reached only when maxRetries is zero or negative, because the loop then never runs.
    error("Unknown exception from executeWithRetry")
}
