/*
 * Wraps the retrying call in a cold Flow that emits exactly one Result. That Result is an Error
 * for thrown network failures or non-2xx responses, otherwise a Success with the body and a cache
 * flag, and requestPost unwraps it into plain Post values.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

fun Call<Post>.requestPostResults(
    retryLimit: Int
): Flow<Result<Post>> = flow {
    val response = try {
        // The blocking execute runs on the IO dispatcher, and a thrown failure is mapped by
        // ResponseValidator and ends the flow after one emission.
        withContext(Dispatchers.IO) { executeWithRetry(retryLimit, 100, this@requestPostResults) }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return@flow
    }

    val result = try {
        if (response.isSuccessful) {
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            val body: Post
            if (Post::class == Unit::class) {
                @Suppress("UNCHECKED_CAST")
                body = Unit as Post
            } else {
                // A successful response with a null body throws here and becomes Result.Error
                // through the catch below.
                body = response.body()!!
            }
            // True when OkHttp served the response from cache without a network response.
            val isCache = response.raw().networkResponse == null
            Result.Success(body, isCache)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (exception: Exception) {
        Result.Error(exception)
    }

    emit(result)
}

fun Call<Post>.requestPost(retryLimit: Int): Flow<Post> =
    requestPostResults(retryLimit).transform { result ->
        emit(result.getOrThrow())
    }
