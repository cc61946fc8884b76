/*
 * Removes a bookmark from a post by running the PostApi deleteBookmark call synchronously on the
 * IO dispatcher inside a retry loop, then turning the HTTP response into a Result. Exceptions that
 * escape the loop go through ResponseValidator.mapNetworkError, and non-success responses go
 * through toApiException. Timeouts are logged with the request URL before any retry decision. The
 * final Result is unwrapped by getOrThrow for the UseCase caller.
 */
package co.valmetro.evlera.domain.post

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * 북마크 해제 UseCase
 */
class DeleteBookmarkUseCase @Inject constructor(
    private val postApi: PostApi,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger
) : UseCase<String, Unit>(dispatcher, logger) {

    override suspend fun execute(postId: String) {
        val call = postApi.deleteBookmark(postId)

        // runCatching turns anything the retry loop rethrows into an Error built by
        // mapNetworkError.
        val result: Result<Unit> = runCatching {
            // Executes the call on the IO dispatcher, retrying with a quadratic backoff
            val response: Response<Unit> = withContext(Dispatchers.IO) {
                // With one attempt, the only pass has attempt equal to maxAttempts - 1, so the
                // retry branch is skipped and any exception is rethrown.
                val maxAttempts = 1
                val baseDelayMillis = 100L
                var attempt = 0
                while (attempt < maxAttempts) {
                    // The delay grows with the square of the attempt number: attempt 0 gives 0 ms,
                    // 1 gives 100 ms and 2 gives 400 ms.
                    var delayMillis = attempt * attempt * baseDelayMillis
                    try {
                        // A Retrofit Call can execute only once, so a clone is used if this one
                        // has already run.
                        val target = if (call.isExecuted) call.clone() else call
                        return@withContext target.execute()
                    } catch (e: Exception) {
                        // The InterruptedByTimeoutException check applies only on API 26 (O) and
                        // above.
                        val isTimeout =
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                                e is SocketTimeoutException
                        if (isTimeout) {
                            ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                        }
                        if (attempt != maxAttempts - 1) {
                            // Only HTTP 429 and IOException are retryable; any other exception is
                            // rethrown at once.
                            val retryable = if (e is HttpException) e.code() == 429 else e is IOException
                            if (retryable) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            // A Retry-After of "2" gives 12, which is raised to
                                            // the 100 ms floor; a non-numeric header keeps the
                                            // quadratic delay.
                                            delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(baseDelayMillis)
                                        } catch (ignored: NumberFormatException) {
                                        }
                                    }
                                }
                                delay(delayMillis)
                                attempt++
                                continue
                            }
                        }
                        throw e
                    }
                }
                // This is reached only if the loop ends without returning or throwing.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }

            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // The flag is true when OkHttp's raw response has no network response.
                    Result.Success(Unit, response.raw().networkResponse == null)
                } else {
                    Result.Error<Unit>(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error<Unit>(e)
            }
        }.getOrElse { Result.Error<Unit>(ResponseValidator.mapNetworkError(it)) }

        result.getOrThrow()
    }
}
