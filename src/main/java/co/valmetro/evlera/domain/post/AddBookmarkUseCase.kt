/*
 * Sends a bookmark request for the given id through PostApi and turns the outcome into a Result.
 * The call runs on Dispatchers.IO inside a retry loop that logs timeouts, delays and retries only
 * retryable failures, and rethrows the rest. A response that comes back is wrapped as success or
 * error, and anything thrown is mapped by ResponseValidator.mapNetworkError before getOrThrow is
 * applied.
 */
package co.valmetro.evlera.domain.post

import android.os.Build
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import javax.inject.Inject
import api.response.ResponseValidator
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class AddBookmarkUseCase @Inject constructor(
    private val api: PostApi,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger
) : UseCase<String, Unit>(dispatcher, logger) {
    override suspend fun execute(parameter: String) {
        val call = api.addBookmark(parameter)
        runCatching {
            val httpResponse = withContext(Dispatchers.IO) {
                // With one attempt, attempt 0 is also the last, so the retry branch is skipped and
                // any exception is rethrown at once.
                val maxAttempts = 1
                val baseDelayMs = 100L
                for (attempt in 0 until maxAttempts) {
                    // The backoff grows with the square of the attempt; with a 100 ms base,
                    // attempt 2 would wait 400 ms and attempt 0 waits nothing.
                    var delayMs = attempt * attempt * baseDelayMs
                    try {
                        // A Retrofit Call can be executed only once, so a repeat uses a clone of
                        // it.
                        val executableCall = if (call.isExecuted) call.clone() else call
                        return@withContext executableCall.execute()
                    } catch (e: Exception) {
                        // Timeouts are reported before deciding whether to retry
                        if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                            (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            e is SocketTimeoutException
                        ) {
                            ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                        }
                        if (attempt != maxAttempts - 1) {
                            // Only HTTP 429 and I/O failures count as retryable; any other
                            // exception falls through to the rethrow.
                            val isRetryable = if (e is HttpException) e.code() == 429 else e is IOException
                            if (isRetryable) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            // Retry-After plus 10 is used, never below the base
                                            // delay; e.g. "2" gives 12, which is raised to 100. A
                                            // non-numeric value keeps the backoff delay.
                                            delayMs = (retryAfter.toLong() + 10).coerceAtLeast(baseDelayMs)
                                        } catch (ignored: NumberFormatException) {
                                        }
                                    }
                                }
                                delay(delayMs)
                                continue
                            }
                        }
                        throw e
                    }
                }
                // Reached only if the loop ends without returning or throwing.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }

            try {
                if (httpResponse.isSuccessful) {
                    if (!httpResponse.isSuccessful) {
                        throw HttpException(httpResponse)
                    }
                    val body = Unit
                    // A response with no network part was served from the cache.
                    val isCache = httpResponse.raw().networkResponse == null

                    Result.Success(body, isCache)
                } else {
                    // A non-successful status is turned into an error by ResponseValidator instead
                    // of being thrown.
                    Result.Error(ResponseValidator.toApiException(httpResponse))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { error ->
            Result.Error(ResponseValidator.mapNetworkError(error))
        }.getOrThrow()
    }
}
