/*
 * Blocks a member by recording the member id with the current time in the local block table first
 * and then sending the block request through EnvApi. The request runs synchronously on the IO
 * dispatcher inside an attempt loop, where timeouts are logged and HTTP 429 or I/O failures on any
 * attempt but the last wait and run again. The response becomes a Result, any exception thrown is
 * mapped by mapNetworkError, and the Result is then unwrapped with getOrThrow. Nothing in this
 * method removes the local row if the request fails.
 */
package co.valmetro.evlera.domain.blockuser

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.EnvApi
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.database.BlockUserDBHelper
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import javax.inject.Inject
import co.valmetro.evlera.base.android.util.Logger
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class AddBlockUserUseCase @Inject constructor(
    private val envApi: EnvApi,
    private val dbHelper: BlockUserDBHelper,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger,
) : UseCase<String, Unit>(dispatcher, logger) {

    override suspend fun execute(param: String) {
        // 즉시 로컬 상태 반영 (낙관적 업데이트)
        dbHelper.insert(param, System.currentTimeMillis())
        val call = envApi.addBlockedMember(param)
        val result: Result<Unit> = runCatching {
            val response: Response<Unit> = withContext(Dispatchers.IO) {
                // With maxAttempts 1 the only pass has attempt 0, which is also the last attempt,
                // so any exception is rethrown. With more attempts, attempt 2 would wait 2*2*100 =
                // 400 ms.
                val maxAttempts = 1
                val delayMillis = 100L
                for (attempt in 0 until maxAttempts) {
                    // Quadratic back-off between attempts
                    var backoff = attempt * attempt * delayMillis
                    try {
                        // A Retrofit Call can execute only once, so a later pass runs a clone of
                        // the same request.
                        val target = if (call.isExecuted) call.clone() else call
                        return@withContext target.execute()
                    } catch (e: Exception) {
                        // A timeout is recognized three ways, and the
                        // InterruptedByTimeoutException check is guarded by SDK level 26.
                        val isTimeout =
                            (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException &&
                                    e.message?.contains("timeout", ignoreCase = true) == true) ||
                                e is SocketTimeoutException
                        if (isTimeout) {
                            // Logging does not stop the exception from being retried or rethrown
                            // below.
                            ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                        }
                        if (attempt != maxAttempts - 1) {
                            // Retry on "Too Many Requests" or I/O failures
                            val shouldRetry = if (e is HttpException) e.code() == 429 else e is IOException
                            if (shouldRetry) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            // A numeric Retry-After gets 10 added and is floored
                                            // at delayMillis, so "5" becomes 15 and then 100 ms. A
                                            // non-numeric value keeps the quadratic back-off.
                                            backoff = (retryAfter.toLong() + 10).coerceAtLeast(delayMillis)
                                        } catch (ignored: NumberFormatException) {
                                        }
                                    }
                                }
                                delay(backoff)
                                continue
                            }
                        }
                        throw e
                    }
                }
                // This line runs only if the loop ends without returning or throwing.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // The flag is true when OkHttp reports no network response, meaning the answer
                    // came without a network round trip.
                    Result.Success(Unit, response.raw().networkResponse == null)
                } else {
                    // A non-2xx response becomes an Error value instead of being thrown.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
        result.getOrThrow()
    }
}
