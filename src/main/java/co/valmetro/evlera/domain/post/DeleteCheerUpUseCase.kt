/*
 * Deletes a cheer-up through EmotionApi and turns the outcome into a Result. execute() builds the
 * Retrofit call, runs it on the IO dispatcher inside a retry loop that logs timeouts, then maps
 * the HTTP response or thrown error into Success or Error before unwrapping it.
 */
package co.valmetro.evlera.domain.post

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.EmotionApi
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import javax.inject.Inject
import co.valmetro.evlera.base.android.util.Logger
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class DeleteCheerUpUseCase @Inject constructor(
    private val emotionApi: EmotionApi,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger
) : UseCase<String, Unit>(dispatcher, logger) {

    override suspend fun execute(input: String) {
        // The input string is passed straight to deleteCheerUp as its only argument.
        val call = emotionApi.deleteCheerUp(input)
        val result: Result<Unit> = runCatching {
            val response = withContext(Dispatchers.IO) {
                // With maxAttempts at 1, attempt 0 is also the last attempt, so the retry branch's
                // condition is false and any exception is rethrown.
                val maxAttempts = 1
                val initialDelay = 100L
                var attempt = 0
                // Retries with quadratic backoff; a 429 response may extend the wait via Retry-After.
                while (attempt < maxAttempts) {
                    // Quadratic backoff: attempt 2 would wait 2 * 2 * 100 = 400 ms.
                    var delayTime = attempt * attempt * initialDelay
                    try {
                        // A Retrofit Call can run only once, so a call that has already executed
                        // is cloned before it is run again.
                        val executable = if (call.isExecuted) call.clone() else call
                        return@withContext executable.execute()
                    } catch (e: Exception) {
                        // InterruptedByTimeoutException is checked only on SDK 26 and above.
                        if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                            (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            e is SocketTimeoutException
                        ) {
                            ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                        }
                        if (attempt != maxAttempts - 1 &&
                            (if (e is HttpException) e.code() == 429 else e is IOException)
                        ) {
                            if (e is HttpException) {
                                val retryAfter = e.response()?.headers()?.get("Retry-After")
                                if (!retryAfter.isNullOrEmpty()) {
                                    try {
                                        // A numeric Retry-After value gets 10 added and is raised
                                        // to at least 100, so "5" becomes 100. A value that is not
                                        // numeric keeps the backoff delay.
                                        delayTime = (retryAfter.toLong() + 10).coerceAtLeast(initialDelay)
                                    } catch (_: NumberFormatException) {
                                    }
                                }
                            }
                            delay(delayTime)
                            attempt++
                            continue
                        }
                        throw e
                    }
                }
                // This line is reached only if the loop ends without returning or throwing.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // The second argument is true when OkHttp reports no network response.
                    Result.Success(Unit, response.raw().networkResponse == null)
                } else {
                    // Non-2xx responses become an Error carrying the exception built by
                    // ResponseValidator.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
        result.getOrThrow()
    }
}
