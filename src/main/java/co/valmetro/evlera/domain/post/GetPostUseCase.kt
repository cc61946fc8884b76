/*
 * Fetches one post by its string parameter as a Flow that emits a single Result. The Retrofit call
 * is built in execute and then run synchronously inside the flow on the IO dispatcher through
 * executeWithRetry. That helper repeats the call after HTTP 429 or I/O errors, waiting a squared
 * backoff or the server's Retry-After hint. Exceptions that escape become an Error through
 * ResponseValidator.mapNetworkError, and a completed response becomes Success with its body or an
 * Error from toApiException.
 */
package co.valmetro.evlera.domain.post

import android.os.Build
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import api.response.ResponseValidator
import co.valmetro.evlera.base.di.IoDispatcher
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
/**
 * The parameter string is passed straight to postApi.getPost, and the injected dispatcher goes to
 * FlowUseCase.
 */
class GetPostUseCase @Inject constructor(
    private val postApi: PostApi,
    private val logger: Logger,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<String, Post>(dispatcher) {

    override fun execute(parameters: String): Flow<Result<Post>> {
        // Log the parameters
        logger.log("execute(), $parameters")
        
        // Create the call
        val call = postApi.getPost(parameters)
        
        // Return the flow
        return flow {
            val response = try {
                withContext(Dispatchers.IO) {
                    // The call is created once outside the flow, so a second collection reuses it,
                    // and executeWithRetry clones it when it has already run.
                    executeWithRetry(call, retries = 1, delayBetweenRetries = 100)
                }
            } catch (e: Throwable) {
                emit(Result.Error(ResponseValidator.mapNetworkError(e)))
                // Returning here keeps the flow to exactly one emission.
                return@flow
            }
            
            val responseResult = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // A successful response with a null body throws here, and the catch below
                    // emits that as an Error.
                    val data = response.body()!!
                    // The flag is true when OkHttp reports no network response, as for a response
                    // served from cache.
                    Result.Success(data, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
            emit(responseResult)
        }
    }
    
    private suspend fun executeWithRetry(
        call: Call<Post>,
        retries: Int,
        delayBetweenRetries: Long,
    ): Response<Post> {
        for (times in 0 until retries) {
            // Squared backoff: with delayBetweenRetries 100, attempts 0, 1 and 2 wait 0, 100 and
            // 400 ms.
            val currentDelay = times * times * delayBetweenRetries
            try {
                val response = (if (call.isExecuted) {
                    call.clone()
                } else {
                    call
                }).execute()
                // A 429 is thrown only to reach the retry branch, and on the last attempt the 429
                // response is returned as is.
                if (response.code() == 429 && times < retries - 1) throw HttpException(response)
                
                return response
            } catch (e: Exception) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException ||
                    e is InterruptedIOException && e.message?.contains(
                        "timeout",
                        ignoreCase = true
                    ) == true || e is SocketTimeoutException
                ) {
                    // Timeouts are only logged here, and the retry decision below is separate.
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }
                
                // Retry on HTTP 429 or I/O errors, except after the last attempt
                if (times != retries - 1 && (e is HttpException && e.code() == 429 || e is IOException)) {
                    var hinted: Long = currentDelay
                    if (e is HttpException) {
                        val httpException = e as HttpException
                        val retryAfter =
                            httpException.response()?.headers()?.get("Retry-After")
                        if (!retryAfter.isNullOrEmpty()) {
                            val retryAfterSeconds = retryAfter.toLongOrNull()
                            if (retryAfterSeconds != null) {
                                // With Retry-After "2" the wait is 2010 ms, while "0" gives 10,
                                // which is raised to delayBetweenRetries. A date value fails
                                // toLongOrNull and keeps currentDelay.
                                hinted =
                                    (retryAfterSeconds * 1000 + 10).coerceAtLeast(delayBetweenRetries)
                            }
                        }
                    }
                    delay(hinted)
                } else {
                    // The rethrown exception reaches execute, which maps it to an Error.
                    throw e
                }
            }
        }
        // Reached only when the loop neither returns nor throws, as with retries of 0.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
