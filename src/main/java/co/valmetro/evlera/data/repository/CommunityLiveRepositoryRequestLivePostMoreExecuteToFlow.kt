/*
 * Wraps a blocking Retrofit call in a cold flow that runs it on the IO dispatcher through
 * executeWithRetry and emits a single Result. A successful HTTP response becomes Result.Success
 * with its body. A response with an error status becomes a Result.Error built by
 * ResponseValidator. An exception thrown while executing is passed through
 * ResponseValidator.mapNetworkError and then emitted as an error.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import retrofit2.Call
import retrofit2.HttpException
import api.response.ResponseValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

private fun Call<WResponse<Post>>.executeToFlow(
    maxAttempts: Int
): Flow<Result<WResponse<Post>>> =
    flow {
        this@executeToFlow.runCatching {
            withContext(Dispatchers.IO) {
                executeWithRetry(maxAttempts = maxAttempts, baseDelayMs = 100)
            }
        }.fold(
            onSuccess = { response ->
                val result: Result<WResponse<Post>> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) {
                            throw HttpException(response)
                        }
                        // A Unit response type carries no body
                        val body = if (WResponse::class == Unit::class) {
                            @Suppress("UNCHECKED_CAST")
                            Unit as WResponse<Post>
                        } else {
                            // A null body throws here, and the catch below turns it into
                            // Result.Error.
                            response.body()!!
                        }
                        // The flag is true when OkHttp reports no network response, meaning the
                        // response was served from cache.
                        Result.Success(body, response.raw().networkResponse == null)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            },
            onFailure = { e ->
                val finalException = ResponseValidator.mapNetworkError(e)
                emit(Result.Error(finalException))
            }
        )
    }
