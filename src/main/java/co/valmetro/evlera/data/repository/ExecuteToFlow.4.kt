/*
 * Runs a Retrofit post call on the IO dispatcher with retries and turns the outcome into a cold
 * flow that emits one Result per collection. Network failures, HTTP errors and missing bodies all
 * become Result.Error instead of exceptions.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal fun executeToFlow(
    call: Call<WResponse<Post>>,
    retries: Int,
): Flow<Result<WResponse<Post>>> =
    flow {
        val response: Response<WResponse<Post>> =
            try {
                withContext(Dispatchers.IO) {
                    executeWithRetry(retries, 100, call)
                }
            } catch (e: Throwable) {
                emit(Result.Error(ResponseValidator.mapNetworkError(e)))
                // Stopping here keeps the flow to a single emission when the call itself failed.
                return@flow
            }
        val result =
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) throw HttpException(response)
                    // A successful response with a null body throws here, and the catch below
                    // turns that into Result.Error.
                    val body = response.body()!!
                    // The flag is true when OkHttp reports no network response, meaning the answer
                    // was served from its cache.
                    Result.Success(body, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        emit(result)
    }
