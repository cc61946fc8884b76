/*
 * Asks the post API whether a fan letter may be posted to a community, and ends in either a normal
 * return or an error. execute builds the Retrofit call and runs it on the IO dispatcher through
 * executeWithRetry. A successful response becomes Success, an HTTP error becomes an API exception,
 * and any thrown failure is mapped by ResponseValidator.mapNetworkError. executeWithRetry makes up
 * to times attempts, cloning the call once it has run, and waits between tries only for 429
 * responses and I/O errors.
 */
package co.valmetro.evlera.domain.fanletter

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
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class CheckFanLetterPostOkUseCase @Inject constructor(
    private val postApi: PostApi,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger,
) : UseCase<CheckFanLetterPostOkParameter, Unit>(dispatcher, logger) {

    override suspend fun execute(parameter: CheckFanLetterPostOkParameter) {
        // Creating the call sends nothing; the request goes out only inside executeWithRetry.
        val call = postApi.checkFanLetterPostOk(parameter.communityId, parameter.fanLetterContent)
        // Anything thrown while executing, including a rethrown 429 or I/O error, reaches
        // getOrElse and is mapped there.
        val result: Result<Unit> = runCatching {
            val response = withContext(Dispatchers.IO) {
                call.executeWithRetry(times = 1, delayMillis = 100L)
            }
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // The second argument is true when OkHttp got no network response, meaning the
                    // body came from cache alone.
                    Result.Success(Unit, response.raw().networkResponse == null)
                } else {
                    // A non-2xx response becomes an error value here rather than a thrown
                    // exception.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
        result.getOrThrow()
    }

    // Retries on I/O errors and HTTP 429 with a quadratic backoff, honouring Retry-After when present.
    private suspend fun <T> Call<T>.executeWithRetry(times: Int, delayMillis: Long): Response<T> {
        var attempt = 0
        while (attempt < times) {
            // Backoff is the attempt number squared times delayMillis: with 100 ms, attempt 0
            // waits 0, attempt 1 waits 100 and attempt 2 waits 400.
            var backoff = attempt * attempt * delayMillis
            try {
                // A Retrofit call can execute only once, so every later attempt runs a clone.
                val target = if (isExecuted) clone() else this
                val response = target.execute()
                // A 429 on a non-final attempt is thrown so the catch block can retry it; on the
                // final attempt it is returned as is.
                if (response.code() == 429 && attempt < times - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                // Timeouts are only logged here; whether they are retried depends on the checks
                // below.
                val isTimeout = (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
                if (isTimeout) {
                    ResponseValidator.logTimeout(request().url.toUri().toString(), e)
                }
                // The final attempt never retries, so its failure is rethrown.
                if (attempt != times - 1) {
                    val isHttp = e is HttpException
                    if (if (isHttp) (e as HttpException).code() == 429 else e is IOException) {
                        if (isHttp) {
                            val retryAfter = (e as HttpException).response()?.headers()?.get("Retry-After")
                            if (!retryAfter.isNullOrEmpty()) {
                                try {
                                    // For example "5" gives 5010, above the 100 ms floor;
                                    // unparsable values keep the quadratic backoff.
                                    backoff = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                                } catch (_: NumberFormatException) {
                                }
                            }
                        }
                        delay(backoff)
                        attempt++
                        continue
                    }
                }
                throw e
            }
        }
        // Reached only when times is zero or less, since every iteration returns, throws, or moves
        // on toward a last attempt that cannot continue.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
