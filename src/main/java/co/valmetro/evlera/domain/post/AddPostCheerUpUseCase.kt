/*
 * Sends a cheer-up for a post identified by the string argument and returns the resulting Emotion.
 * It runs the blocking Retrofit call on the IO dispatcher inside a retry loop, then turns the
 * outcome into a Result. A successful response yields its body, an unsuccessful one an API
 * exception, and a thrown error a mapped network error. Timeouts are logged with the request URL
 * before the exception moves on.
 */
package co.valmetro.evlera.domain.post

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.EmotionApi
import co.valmetro.evlera.base.model.community.emotion.Emotion
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.Response

class AddPostCheerUpUseCase @Inject constructor(
    private val emotionApi: EmotionApi,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger
) : UseCase<String, Emotion>(dispatcher, logger) {

    /**
     * The argument goes unchanged to addPostCheerUp, and the returned value comes from the final
     * Result.
     */
    override suspend fun execute(arg: String): Emotion {
        val call = emotionApi.addPostCheerUp(arg)
        val result: Result<Emotion> = runCatching<Result<Emotion>> {
            val response: Response<Emotion> = withContext(Dispatchers.IO) {
                // Retries rate-limited (429) responses and I/O failures with a growing delay
                val retries = 1
                val delayMillis = 100L
                var attempt = 0
                while (attempt < retries) {
                    // The wait grows with the square of the attempt count, e.g. 0 ms on attempt 0,
                    // 100 ms on attempt 1 and 400 ms on attempt 2.
                    var waitMillis = attempt * attempt * delayMillis
                    try {
                        // A Retrofit Call can be executed only once, so a call that has already
                        // run is cloned before it is executed again.
                        val target = if (call.isExecuted) call.clone() else call
                        return@withContext target.execute()
                    } catch (e: Exception) {
                        // The InterruptedByTimeoutException check only runs on API 26 and above.
                        val isTimeout =
                            (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", true) == true) ||
                                e is SocketTimeoutException
                        if (isTimeout) {
                            ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                        }
                        if (attempt != retries - 1) {
                            // Only an HTTP 429 or an IOException qualifies for another attempt;
                            // any other exception falls through to the rethrow.
                            val shouldRetry = if (e is HttpException) e.code() == 429 else e is IOException
                            if (shouldRetry) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            // The header value plus 10 is used, but never less
                                            // than delayMillis; e.g. "5" gives 15, which is raised
                                            // to 100. A non-numeric header keeps the squared wait.
                                            waitMillis = (retryAfter.toLong() + 10).coerceAtLeast(delayMillis)
                                        } catch (ignored: NumberFormatException) {
                                        }
                                    }
                                }
                                delay(waitMillis)
                                attempt++
                                continue
                            }
                        }
                        throw e
                    }
                }
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val body: Emotion = if (Emotion::class == Unit::class) {
                        Unit as Emotion
                    } else {
                        // A successful response with no body makes !! throw, which the catch below
                        // turns into Result.Error.
                        response.body()!!
                    }
                    // OkHttp leaves networkResponse null when the response was not received from
                    // the network, so the flag is true in that case.
                    Result.Success(body, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
        return result.getOrThrow()
    }
}
