/*
 * Runs a post request through retryPostCall on the IO dispatcher inside a cold flow, and each
 * collection emits one Result. Failures thrown out of the retries are mapped by ResponseValidator
 * into an error. A non-2xx response becomes an API error. A 2xx body becomes Success.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import api.response.ResponseValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.HttpException

/**
 * Creates a Flow that executes the provided Retrofit call with retries on the IO dispatcher
 * and emits the outcome as a [Result].
 */
internal fun getFanLetterPostFlow(
    call: Call<Post>,
    maxAttempts: Int,
): Flow<Result<Post>> =
    flow {
        val response = try {
            withContext(Dispatchers.IO) {
                retryPostCall(maxAttempts, 100L, call)
            }
        } catch (e: Throwable) {
            // Reached when retryPostCall rethrows after its last attempt or on a non-retryable
            // error; return@flow stops before the second emit.
            emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            return@flow
        }

        val result = try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                val successBody: Post = if (Post::class == Unit::class) {
                    @Suppress("UNCHECKED_CAST")
                    Unit as Post
                } else {
                    // A 2xx response with no body makes !! throw, and the catch below turns that
                    // into Result.Error.
                    response.body()!!
                }
                // The second argument is true only when OkHttp did not serve the response from its
                // cache.
                Result.Success(
                    data = successBody,
                    response.raw().cacheResponse == null,
                )
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            // If .body() or validation throws, catch it here
            Result.Error(e)
        }

        emit(result)
    }
