/*
 * Runs a body-less Retrofit call and reports the outcome as a Result flow. executeWithRetry runs
 * the call on the calling thread and retries 429 responses and I/O failures, waiting either with
 * quadratic backoff or for the Retry-After time. executeToFlow runs it on Dispatchers.IO and emits
 * one Result for the final response or failure.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * If maxCount is zero or less, the loop never runs and the IllegalStateException below is thrown.
 */
suspend fun Call<Unit>.executeWithRetry(maxCount: Int, initialDelay: Long): Response<Unit> {
    for(count in 0 until maxCount) {
        // With initialDelay 100, the waits after failed attempts 0, 1 and 2 are 0, 100 and 400 ms.
        val delayMillis = count * count * initialDelay
        try {
            // A Retrofit Call can only be executed once, so each later attempt runs a clone.
            val call = if(isExecuted) clone() else this
            val response = call.execute()
            // A 429 before the last attempt is thrown so that the catch block retries it; on the
            // last attempt the response is returned as is.
            if(response.code() == 429 && count < maxCount - 1) throw HttpException(response)
            return response
        }
        catch(e: Exception) {
            if(e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true || e is SocketTimeoutException ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException)) {
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }
            if(count == maxCount - 1) {
                throw e
            }
            // Retry only on rate limiting (HTTP 429) or I/O errors.
            if((e is HttpException && e.code() == 429) || e is IOException) {
                val retryAfterSeconds = (e as? HttpException)?.response()
                    ?.headers()
                    ?.get("Retry-After")
                    ?.takeIf { it.isNotEmpty() }
                    ?.toLongOrNull()
                // A numeric Retry-After header takes priority over backoff. For example, "2" gives
                // 2010 ms, but never less than initialDelay. A missing or non-numeric header falls
                // back to delayMillis.
                val effectiveDelay = retryAfterSeconds
                    ?.let { seconds -> (seconds * 1000 + 10).coerceAtLeast(initialDelay) }
                    ?: delayMillis
                delay(effectiveDelay)
            }
            else {
                throw e
            }
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

fun Call<Unit>.executeToFlow(maxCount: Int): Flow<Result<Unit>> = flow {
    val response = try {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxCount = maxCount, initialDelay = 100)
        }
    }
    catch(throwable: Throwable) {
        // A failure that remains after all retries ends the flow after this single Error.
        emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
        return@flow
    }
    val result: Result<Unit> = try {
        if(response.isSuccessful) {
            if(!response.isSuccessful) {
                throw HttpException(response)
            }
            Result.Success(Unit, response.raw().cacheResponse == null)
        }
        else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    }
    catch(exception: Exception) {
        Result.Error(exception)
    }
    emit(result)
}
