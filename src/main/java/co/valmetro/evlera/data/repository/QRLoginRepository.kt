/*
 * Runs a QR login request as a Flow and tracks progress through the ready flag. The Retrofit call
 * is executed on the IO dispatcher inside a bounded attempt loop, and the response or failure
 * becomes a Result that is unwrapped into a QRLogin. Collecting sets ready to false, a failure
 * sets it back to true, and reset() restores it after success.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.api.service.QRLoginApi
import co.valmetro.evlera.base.model.qrlogin.QRLogin
import co.valmetro.evlera.base.model.qrlogin.QRLoginRequest
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.HttpException

/**
 * QRLogin을 다루는 저장소 입니다.
 * @property qrLoginApi [QRLoginApi]
 */
class QRLoginRepository @Inject constructor(
    private val qrLoginApi: QRLoginApi
) {

    /**
     * QR 로그인 요청이 시작되면 false, 요청이 실패하면 true가 되는 상태값 입니다.
     */
    var ready = true
        /**
         * Writable only inside this class, by onStart, catch and reset.
         */
        private set

    /**
     * QR 로그인을 요청 합니다.
     * @param url QR로그인 링크값 입니다.
     * @param accessToken access token값 입니다.
     * @return QR 로그인 결과를 방출하는 flow 입니다.
     */
    fun requestQRLogin(
        url: String,
        accessToken: String
    ): Flow<QRLogin> {
        // The call is built once per requestQRLogin invocation, so collecting the returned flow
        // again reuses it.
        val call = qrLoginApi.requestQRLogin(url, QRLoginRequest(accessToken))
        return flow {
            // Exceptions thrown out of the IO block go to onFailure instead of escaping the flow
            // builder.
            runCatching {
                withContext(Dispatchers.IO) {
                    // Executes the call, retrying on IO errors or HTTP 429 with a growing delay.
                    val times = 1
                    val delayMillis = 100L
                    var attempt = 0
                    while (attempt < times) {
                        // The delay grows with the square of the attempt index: attempt 0 waits 0
                        // ms, attempt 2 would wait 400 ms.
                        var delayMs = attempt * attempt * delayMillis
                        try {
                            // A Retrofit Call can be executed only once, so an executed call is
                            // cloned into a fresh copy.
                            val request = if (call.isExecuted) call.clone() else call
                            return@withContext request.execute()
                        } catch (e: Exception) {
                            // Timeouts are only logged here; the exception still goes on to the
                            // retry decision below.
                            if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", true) == true) ||
                                e is SocketTimeoutException
                            ) {
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            // On the last allowed attempt the exception is rethrown without a
                            // retry.
                            if (attempt != times - 1) {
                                // Only HTTP 429 or an IOException counts as retryable.
                                val retryable = if (e is HttpException) e.code() == 429 else e is IOException
                                if (retryable) {
                                    if (e is HttpException) {
                                        val retryAfter = e.response()?.headers()?.get("Retry-After")
                                        if (!retryAfter.isNullOrEmpty()) {
                                            try {
                                                // "Retry-After: 3" gives 100 and "500" gives 510; a
                                                // non-numeric value keeps the computed delay.
                                                delayMs = (retryAfter.toLong() + 10).coerceAtLeast(delayMillis)
                                            } catch (ignored: NumberFormatException) {
                                            }
                                        }
                                    }
                                    delay(delayMs)
                                    attempt++
                                    continue
                                }
                            }
                            throw e
                        }
                    }
                    // Reached only if the loop ends without returning or throwing.
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }.onSuccess { response ->
                val result: Result<QRLogin> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) {
                            throw HttpException(response)
                        }
                        // The second argument is true when OkHttp reports no network response for
                        // the reply.
                        Result.Success(response.body()!!, response.raw().networkResponse == null)
                    } else {
                        // A non-successful response becomes an error value instead of an
                        // exception.
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }.onFailure {
                emit(Result.Error(ResponseValidator.mapNetworkError(it)))
            }
        }.map {
            it.getOrThrow()
        }.onStart {
            ready = false
        }.catch {
            // The exception is not rethrown, so a failure completes the flow without reaching the
            // collector.
            ready = true
        }
    }

    /**
     * [ready] 상태를 초기화 합니다.
     */
    fun reset() {
        // Needed after success, since only the failure path sets ready back to true.
        ready = true
    }
}
