/*
 * Loads the recent product list from PurchaseApi as a cold Flow, so the request runs again on each
 * collection. The Retrofit call runs synchronously on the IO dispatcher inside a bounded attempt
 * loop that logs timeouts and can wait between attempts; the final exception escapes to
 * runCatching. A finished response becomes Result.Success or Result.Error, a thrown failure
 * becomes Result.Error through ResponseValidator.mapNetworkError, and a map step unwraps the
 * emitted Result into the list collectors receive.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import api.response.ResponseValidator
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class WTvPurchaseRepository @Inject constructor(
    private val purchaseApi: PurchaseApi
) {
    fun getRecentProducts(): Flow<List<Product>> =
        flow<Result<List<Product>>> {
            val call = purchaseApi.getRecentProducts()
            // With a value of 1 the first failure reaches the last-attempt rethrow, so no delay
            // runs.
            val maxAttempts = 1
            val initialDelayMillis = 100L
            runCatching {
                // execute() blocks the thread, so the loop runs on Dispatchers.IO; the Response it
                // returns is what runCatching hands to onSuccess.
                withContext<Response<List<Product>>>(Dispatchers.IO) {
                    var attempt = 0
                    while (attempt < maxAttempts) {
                        // Quadratic backoff between attempts
                        var delayMillis = attempt * attempt * initialDelayMillis
                        try {
                            // A Retrofit Call can be executed only once, so any later attempt runs
                            // a clone.
                            val request = if (call.isExecuted) call.clone() else call
                            return@withContext request.execute()
                        } catch (e: Exception) {
                            // InterruptedByTimeoutException is checked only from API 26, where
                            // that java.nio class exists; any of the three timeout kinds is logged
                            // with the request URL, and the exception is still handled by the
                            // steps below.
                            if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                                e is SocketTimeoutException
                            ) {
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            // On the final attempt any exception is rethrown unchanged, so
                            // runCatching routes it to onFailure.
                            if (attempt == maxAttempts - 1) {
                                throw e
                            }
                            // Only rate limiting and I/O failures are retried
                            val retryable = if (e is HttpException) e.code() == 429 else e is IOException
                            if (!retryable) {
                                throw e
                            }
                            if (e is HttpException) {
                                val retryAfter = e.response()?.headers()?.get("Retry-After")
                                if (!retryAfter.isNullOrEmpty()) {
                                    try {
                                        // A numeric Retry-After adds 10 and keeps at least
                                        // initialDelayMillis: "3" gives 13, raised to 100; an
                                        // unparsable value keeps the computed delay, e.g. 400 ms
                                        // at attempt 2.
                                        delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(initialDelayMillis)
                                    } catch (ignored: NumberFormatException) {
                                    }
                                }
                            }
                            delay(delayMillis)
                        }
                        attempt++
                    }
                    // Reached only when no attempt runs, since the last pass of the loop either
                    // returns or throws.
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }.fold(
                onSuccess = { response ->
                    val result: Result<List<Product>> = try {
                        // Non-2xx statuses go to ResponseValidator.toApiException instead of
                        // reading a body.
                        if (response.isSuccessful) {
                            if (!response.isSuccessful) {
                                throw HttpException(response)
                            }
                            // Unit responses carry no body
                            @Suppress("UNCHECKED_CAST")
                            val body = if (List::class == Unit::class) {
                                Unit as List<Product>
                            } else {
                                // A null body makes !! throw, and the catch below turns that into
                                // Result.Error.
                                response.body()!!
                            }
                            // The flag is true when OkHttp produced the response without a network
                            // response, such as from its cache.
                            Result.Success(body, response.raw().networkResponse == null)
                        } else {
                            Result.Error(ResponseValidator.toApiException(response))
                        }
                    } catch (e: Exception) {
                        Result.Error(e)
                    }
                    emit(result)
                },
                onFailure = { throwable ->
                    emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
                }
            )
        }.map {
            // Unwraps each emitted Result with getOrThrow, so collectors receive the plain list
            // type.
            it.getOrThrow()
        }
}
