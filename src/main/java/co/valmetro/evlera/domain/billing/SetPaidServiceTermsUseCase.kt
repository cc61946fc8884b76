/*
 * Sends the paid-service terms request and turns its outcome into a Result. execute runs one
 * Retrofit call on the IO dispatcher through executeWithRetry, which retries on HTTP 429 or
 * IOException with a growing delay. The response then becomes a success with its body, an HTTP
 * error mapped by ResponseValidator, or a mapped network error.
 */
package co.valmetro.evlera.domain.billing

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.UserApi
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.terms.PaidServiceAgreement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.util.Logger
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

class SetPaidServiceTermsUseCase @Inject constructor(
    private val logger: Logger,
    private val userApi: UserApi,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher, logger) {

    override suspend fun execute(params: Unit) {
        val call = userApi.postPaidServiceTerms()

        val result = runCatching {
            withContext(Dispatchers.IO) {
                // With retries of 1 the loop makes a single attempt, and because i is 0 any
                // failure counts as the last attempt and is rethrown.
                executeWithRetry(call, 1, 100L)
            }.let { response ->
                try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)

                        // The second argument is true when OkHttp's raw response has no network
                        // response, as when it came from cache.
                        Result.Success(
                            data = response.body()!!,
                            response.raw().networkResponse == null
                        )
                    } else Result.Error(ResponseValidator.toApiException(response))
                } catch (throwable: Exception) {
                    // Catches failures while building the success, such as a null body hitting the
                    // non-null assertion.
                    Result.Error(throwable)
                }
            }
        }.getOrElse {
            // Reached when executeWithRetry throws, such as a timeout or the last attempt's
            // exception.
            Result.Error(ResponseValidator.mapNetworkError(it))
        }

        result.getOrThrow()
    }

    private suspend fun executeWithRetry(call: Call<PaidServiceAgreement>, retries: Int, delayMills: Long): Response<PaidServiceAgreement> {
        repeat(retries) { i ->
            var delay = delayMills * i * i

            try {
                // A Retrofit Call can run only once, so later attempts execute a clone.
                val response = (if (call.isExecuted) call.clone() else call).execute()
                // A 429 before the last attempt takes the retry path; on the last attempt the
                // response is returned and execute maps it to an error.
                if (response.code() == 429 && i < retries - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", true) == true) ||
                    e is SocketTimeoutException
                ) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }

                if (i == retries - 1) throw e

                val needsRetry = if (e is HttpException) {
                    e.code() == 429
                } else e is IOException

                if (!needsRetry) throw e

                // A Retry-After header replaces the backoff delay, but never goes below the base delay
                (e as? HttpException)?.response()?.headers()?.get("Retry-After")?.run {
                    if (isNotEmpty()) {
                        // A Retry-After of 3 gives 3010 ms; a non-numeric value fails toLong and
                        // keeps the backoff.
                        runCatching { toLong() }
                            .onSuccess { delay = (it * 1000 + 10).coerceAtLeast(delayMills) }
                    }
                }

                delay(delay)
            }
        }

        // Reached only when retries is zero or less, since each attempt otherwise returns or
        // throws.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
