/*
 * Fetches the user's Jelly from the purchase API as a flow that emits one Result. execute creates
 * the Retrofit call and runs it on the IO dispatcher through executeWithRetry. It then folds the
 * outcome: a successful HTTP response becomes Result.Success, a non-2xx response becomes an API
 * error built by ResponseValidator, and a thrown failure is mapped as a network error.
 * executeWithRetry repeats the call after an IOException or HTTP 429, with a growing delay, but
 * only while attempts remain.
 */
package co.valmetro.evlera.domain.jelly

import android.os.Build
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.model.purchase.Jelly
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class GetMyJellyUseCase @Inject constructor(
    private val purchaseApi: PurchaseApi,
    private val logger: Logger,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, Jelly>(dispatcher) {
    override fun execute(parameters: Unit): Flow<Result<Jelly>> = flow {
        // The call is created once per collection, and executeWithRetry clones it if it has
        // already been executed, because a Retrofit Call can only be executed once.
        val call = purchaseApi.getJelly()
        kotlin.runCatching { withContext(Dispatchers.IO) { executeWithRetry(call) } }.fold(
            onSuccess = { response ->
                val result: Result<Jelly> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) {
                            throw HttpException(response)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val data = if (Jelly::class == Unit::class) Unit as Jelly else response.body()!!
                        // The second argument is true when the response did not come from the HTTP
                        // cache.
                        Result.Success(data, response.raw().cacheResponse == null)
                    } else {
                        // Non-2xx status codes become an error result here rather than being
                        // thrown, so they never reach the network-error mapping used for thrown
                        // failures.
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (exception: Exception) {
                    // Catches a null body, where the !! throws, and any other exception raised
                    // while building the result.
                    Result.Error(exception)
                }
                emit(result)
            },
            onFailure = { throwable ->
                emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
            }
        )
    }

    private suspend fun executeWithRetry(
        call: Call<Jelly>,
        maxAttempts: Int = 1,
        initialDelayMillis: Long = 100L
    ): Response<Jelly> {
        // With the default maxAttempts of 1 the loop runs once and any failure is rethrown. The
        // wait after failed attempt i is i*i*initialDelayMillis, so with the defaults it is 0 ms
        // after the first failure, 100 ms after the second and 400 ms after the third.
        repeat(maxAttempts) { i ->
            // index starts from 0
            val retryDelay = i * i * initialDelayMillis
            try {
                val calling = if (call.isExecuted) call.clone() else call
                val response = calling.execute()
                // A 429 on an attempt before the last is thrown so the catch below can wait and
                // retry, while a 429 on the last attempt is returned to the caller as an ordinary
                // response.
                if (response.code() == 429 && i < maxAttempts - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                // Timeouts are logged with the request URL whether or not they are retried
                // afterwards.
                @Suppress("KotlinConstantConditions")
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException)
                    || (e is SocketTimeoutException)
                    || (e is InterruptedIOException && e.message?.contains("timeout", true) == true)
                ) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }

                val isExceptionToRetry = if (e is HttpException) {
                    e.code() == 429
                } else {
                    e is IOException
                }

                // The last attempt always rethrows, so each pass of the loop ends in a return, a
                // throw or a delay before the next attempt.
                val shouldContinue = i != maxAttempts - 1
                if (!shouldContinue || !isExceptionToRetry)
                    throw e

                val overridesRetryDelay = if (e is HttpException) {
                    // A numeric Retry-After value is turned into milliseconds, gets 10 added and is
                    // raised to at least initialDelayMillis, so "5" gives 5010 ms. Empty or
                    // non-numeric values fall back to the squared delay.
                    e.response()?.headers()?.get("Retry-After").let { retryAfter ->
                        if (retryAfter.isNullOrEmpty()) {
                            null
                        } else {
                            try {
                                retryAfter.toLong()
                                    .times(1000)
                                    .plus(10)
                                    .coerceAtLeast(initialDelayMillis)
                            } catch (nfe: NumberFormatException) {
                                null
                            }
                        }
                    }
                } else {
                    null
                }

                // A usable Retry-After value replaces the squared delay.
                delay(overridesRetryDelay ?: retryDelay)
            }
        }

        throw IllegalStateException("Unknown exception from executeWithRetry")
    }

}
