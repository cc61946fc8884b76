/*
 * Runs a Retrofit call for a post on the IO dispatcher, retrying only 429 responses and
 * IOExceptions, then emits one Result to the collector it is invoked with. A received response
 * becomes Success with a from-cache flag, or an Error from ResponseValidator when its status is
 * unsuccessful. Exceptions that escape the retry loop go through mapNetworkError into an Error.
 * Timeouts are logged but do not affect retrying.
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
import retrofit2.Response

internal class ExecuteToFlowBlock(val call: Call<WResponse<Post>>, val retries: Int) :
    suspend (FlowCollector<Result<WResponse<Post>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<WResponse<Post>>>) {
        @Suppress("UNCHECKED_CAST")
        runCatching {
            withContext(Dispatchers.IO) {
                val baseDelayMs = 100L

                for (i in 0 until retries) {
                    try {
                        // A Retrofit Call can run only once, so later attempts execute a clone of
                        // it.
                        val response = if (call.isExecuted) call.clone().execute() else call.execute()
                        // A 429 before the last attempt is thrown to reach the retry path; on the
                        // last attempt it is returned and emitted as an Error.
                        if (response.code() == 429 && i < retries - 1) throw HttpException(response)
                        return@withContext response
                    } catch (e: Exception) {
                        val isTimeout =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) true
                            else (e is InterruptedIOException && e.message?.contains(
                                "timeout",
                                true
                            ) == true) || e is SocketTimeoutException

                        if (isTimeout) ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)

                        // Anything other than a 429 HttpException or an IOException, or any
                        // failure on the final attempt, is rethrown and ends up in onFailure.
                        val canRetry = i != retries - 1 && (e is HttpException && e.code() == 429
                                || e is IOException)

                        if (canRetry.not()) throw e

                        // Quadratic backoff, overridden by a server-sent Retry-After value
                        var waitMs = i * i * baseDelayMs
                        // Retry-After is read as seconds, in ms plus 10, floored at 100 ms, so "5"
                        // waits 5010 and "500" waits 500010.
                        if (e is HttpException) {
                            e.response()
                                ?.headers()
                                ?.get("Retry-After")
                                ?.takeIf(String::isNotEmpty)
                                ?.toLongOrNull()
                                ?.run { waitMs = (this * 1000 + 10).coerceAtLeast(baseDelayMs) }
                        }

                        // With no Retry-After, waits are i*i*100 ms: 0 before the second attempt,
                        // 100 before the third, 400 before the fourth.
                        delay(waitMs)
                    }
                }

                // Reached only when retries is zero or negative, since every pass of the loop
                // either returns or throws.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
        }.onSuccess { response: Response<WResponse<Post>> ->
            collector.emit(try {
                if (response.isSuccessful) {
                    if (response.isSuccessful) {
                        val responseBody = if (WResponse::class == Unit::class) {
                            Unit as WResponse<Post>
                        } else {
                            // A null body throws here and is caught below as an Error.
                            response.body()!!
                        }
                        // OkHttp leaves networkResponse null when the cache served the response,
                        // so that case marks it as cached.
                        val fromCache =
                            response.raw().networkResponse
                                ?.let { false }
                                ?: true
                        Result.Success(responseBody, fromCache)
                    } else throw HttpException(response)
                } else Result.Error(ResponseValidator.toApiException(response))
            } catch (e: Exception) {
                Result.Error(e)
            })

        }.onFailure {
            val wrappedFailure: Result<WResponse<Post>> = Result.Error(ResponseValidator.mapNetworkError(it))
            collector.emit(wrappedFailure)
        }
    }
}
