/*
 * Fetches the paid-service agreement from UserApi and returns its isAccepted flag. The Retrofit
 * call runs synchronously on Dispatchers.IO inside a bounded attempt loop. Timeouts are logged,
 * and failures that are not retried are thrown out of the loop. Whatever escapes is caught by
 * runCatching and mapped through ResponseValidator.mapNetworkError into Result.Error. An HTTP
 * status that is not successful becomes Result.Error through toApiException. The final Result is
 * unwrapped with getOrThrow before isAccepted is read.
 */
package co.valmetro.evlera.domain.billing

import android.os.Build
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.UserApi
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.terms.PaidServiceAgreement
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import javax.inject.Inject
import api.response.ResponseValidator
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class GetPaidServiceTermsUseCase @Inject constructor(
    private val logger: Logger,
    private val userApi: UserApi,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher, logger) {

    override suspend fun execute(parameters: Unit): Boolean {
        val call = userApi.getPaidServiceTerms()
        val result: Result<PaidServiceAgreement> = runCatching {
            val response: Response<PaidServiceAgreement> = withContext(Dispatchers.IO) {
                // With maxAttempts at 1 the loop runs only attempt 0, so the last-attempt check
                // below sends any failure straight to the rethrow.
                val maxAttempts = 1
                val delayMillis = 100L
                for (attempt in 0 until maxAttempts) {
                    // The default back-off grows quadratically with the attempt index: attempt 2
                    // would wait 2 * 2 * 100 = 400 ms.
                    var delayTime = attempt * attempt * delayMillis
                    try {
                        // A Retrofit Call can be executed only once, so an already used call is
                        // cloned before each further try.
                        val request = if (call.isExecuted) call.clone() else call
                        return@withContext request.execute()
                    } catch (e: Exception) {
                        // A failure counts as a timeout in three cases: SocketTimeoutException,
                        // InterruptedByTimeoutException on API 26 or later, or an
                        // InterruptedIOException whose message contains "timeout" in any case.
                        val isTimeout = (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                            (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            e is SocketTimeoutException
                        if (isTimeout) {
                            // Logging a timeout does not end handling; the exception still goes
                            // through the retry decision and rethrow below.
                            ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                        }
                        if (attempt != maxAttempts - 1) {
                            // Only "too many requests" responses and I/O failures are retried
                            val shouldRetry = if (e is HttpException) e.code() == 429 else e is IOException
                            if (shouldRetry) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            // The header value plus 10 becomes the delay in
                                            // milliseconds, floored at 100. For example, "5" gives
                                            // 100 and "250" gives 260.
                                            delayTime = (retryAfter.toLong() + 10).coerceAtLeast(delayMillis)
                                        } catch (ignored: NumberFormatException) {
                                            // A malformed Retry-After keeps the default delay
                                        }
                                    }
                                }
                                delay(delayTime)
                                continue
                            }
                        }
                        // Failures that are not retryable, and any failure on the last attempt,
                        // propagate to runCatching.
                        throw e
                    }
                }
                // This is reached only if the loop ends without returning or throwing, for example
                // when maxAttempts is 0.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
            val mapped: Result<PaidServiceAgreement> = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // A null body makes the !! throw, and the catch below turns that into
                    // Result.Error. The flag is true when OkHttp's raw response has no network
                    // response, as when it was served from cache.
                    Result.Success(response.body()!!, response.raw().networkResponse == null)
                } else {
                    // An unsuccessful status code is converted by ResponseValidator into an
                    // exception wrapped in Result.Error.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
            mapped
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }

        // isAccepted is read only after the Result has been unwrapped.
        return result
            .getOrThrow()
            .isAccepted
    }
}
