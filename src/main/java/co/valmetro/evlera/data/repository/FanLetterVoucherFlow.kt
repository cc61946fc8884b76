/*
 * Runs a fan-letter voucher call on the IO dispatcher and exposes the outcome as a cold Flow that
 * emits exactly one Result. executeVoucherWithRetry retries only HTTP 429 and IOException
 * failures, waiting between tries. toVoucherResult turns the final response into Success or Error.
 * Exceptions that escape the retries are mapped by ResponseValidator.mapNetworkError instead.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.community.fanletter.FanLetterVoucher
import co.valmetro.evlera.base.model.response.Result
import api.response.ResponseValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

private fun Call<FanLetterVoucher>.executeToFlow(
    maxRetries: Int
): Flow<Result<FanLetterVoucher>> = flow {
    val result = runCatching {
        withContext(Dispatchers.IO) { executeVoucherWithRetry(maxRetries) }
    }
    result.onSuccess { emit(it.toVoucherResult()) }
    result.exceptionOrNull()?.let { emit(Result.Error(ResponseValidator.mapNetworkError(it))) }
}

private suspend fun Call<FanLetterVoucher>.executeVoucherWithRetry(
    maxRetries: Int,
    delaySeconds: Long = 100L
): Response<FanLetterVoucher> {
    // With maxRetries of zero the loop never runs and the IllegalStateException below is thrown.
    for (index in 0 until maxRetries) {
        // The backoff in milliseconds grows with the square of the attempt index: 0, 100 and 400
        // for indexes 0, 1 and 2 with the default.
        val exponentialDelay = (index * index * delaySeconds)
        try {
            // A Retrofit Call can be executed only once, so each retry runs a clone.
            val response = (if (isExecuted) clone() else this).execute()
            // A 429 is thrown on every attempt but the last, which sends it into the retry path;
            // on the last attempt the 429 response is returned and later becomes an Error.
            if (response.code() == 429 && index < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                e is InterruptedIOException && e.message?.contains("timeout", true) == true ||
                e is SocketTimeoutException
            ) {
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }
            // The exception is rethrown on the last attempt, and also when it is neither a 429
            // HttpException nor an IOException.
            if (index == maxRetries - 1 || !(if (e is HttpException) e.code() == 429 else e is IOException)) {
                throw e
            }
            var retryDelay = exponentialDelay
            // A usable Retry-After header replaces the backoff delay
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // A Retry-After of "2" gives 2010 ms, never less than delaySeconds; a
                        // non-numeric value keeps the backoff.
                        retryDelay = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(delaySeconds)
                    } catch (ignored: NumberFormatException) {
                    }
                }
            }
            delay(retryDelay)
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

private fun Response<FanLetterVoucher>.toVoucherResult(): Result<FanLetterVoucher> {
    return try {
        if (isSuccessful) {
            if (!isSuccessful) {
                throw HttpException(this)
            }
            val body = if (FanLetterVoucher::class == Unit::class) Unit as FanLetterVoucher else body()!!
            Result.Success(body, raw().networkResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(this))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
}
