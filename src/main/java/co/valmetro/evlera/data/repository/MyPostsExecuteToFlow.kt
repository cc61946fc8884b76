/*
 * Runs a Retrofit call on the IO dispatcher, trying up to maxAttempts times, then emits one Result
 * to the collecting flow. Timeouts are logged. A 429 response or an IOException leads to a wait
 * and another try, and any other exception ends the loop. A 2xx response becomes Result.Success,
 * other codes become Result.Error, and thrown failures are mapped by ResponseValidator.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

private suspend fun FlowCollector<Result<WResponse<Post>>>.myPostsExecuteToFlow(call: Call<WResponse<Post>>, maxAttempts: Int) = runCatching {
    withContext(Dispatchers.IO) {
        var attempt = 0
        while (attempt < maxAttempts) {
            try {
                // A Retrofit Call can run only once, so later attempts run a fresh clone.
                val executor = if (call.isExecuted) call.clone() else call
                val response = executor.execute()
                // Throwing sends a 429 into the retry branch; on the last attempt the 429 response
                // is returned and becomes an error below.
                if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
                return@withContext response
            } catch (e: Exception) {
                val isTimeout = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                    e is InterruptedIOException && e.message?.contains("timeout", true) == true -> true
                    e is SocketTimeoutException -> true
                    else -> false
                }
                if (isTimeout) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }
                // Quadratic backoff, unless a 429 response carries a usable Retry-After header
                when {
                    // On the last attempt the exception is rethrown, so runCatching captures it
                    // and onFailure emits it.
                    attempt == maxAttempts - 1 -> throw e
                    e is HttpException && e.code() == 429 -> {
                        // Retry-After is read as seconds: "2" gives 2010 ms and "0" gives 10,
                        // raised to 100. A missing or non-numeric value uses attempt squared times
                        // 100 ms: 0, 100, then 400.
                        val waitMillis = e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.toLongOrNull()?.let {
                            (it * 1000 + 10).coerceAtLeast(100L)
                        }
                        delay(waitMillis ?: (attempt * attempt * 100L))
                    }
                    e is IOException -> delay(attempt * attempt * 100L)
                    else -> throw e
                }
            }
            attempt++
        }
        // Reached only when maxAttempts is zero or less; runCatching turns it into an emitted
        // error.
        error("Unknown exception from executeWithRetry")
    }
}.onSuccess { response ->
    val result = try {
        when (response.isSuccessful) {
            true -> {
                if (response.isSuccessful) Result.Success(
                    data = if (WResponse::class == Unit::class) Unit as WResponse<Post> else response.body()!!,
                    response.raw().networkResponse == null
                ) else throw HttpException(response)
            }
            false -> {
                Result.Error(ResponseValidator.toApiException(response))
            }
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    emit(result)
}.onFailure {
    emit(Result.Error(ResponseValidator.mapNetworkError(it)))
}
