/*
 * Runs a retried request for a page of posts on the IO dispatcher and emits one Result into the
 * given collector. A returned response becomes Success or Error depending on its status. A thrown
 * failure is mapped through ResponseValidator into an Error instead of escaping.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Call
import retrofit2.HttpException

internal class RequestRecentListFlow(
    private val call: Call<WResponse<Post>>, private val attempts: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Result<WResponse<Post>>>) {
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    // The 100 is the base delay in milliseconds for retry backoff. The blocking
                    // Retrofit execute runs inside IO so it stays off the caller's thread.
                    RequestRecommendListAttempt<Post>(attempts, 100, call).run()
                }
            }.onSuccess { resp ->
                val result: Result<WResponse<Post>> = try {
                    // A non-2xx response, including a 429 left over after the final attempt,
                    // becomes an Error carrying ResponseValidator's exception rather than being
                    // thrown.
                    if (resp.isSuccessful) {
                        if (!resp.isSuccessful) {
                            throw HttpException(resp)
                        }
                        val body = if (WResponse::class == Unit::class) Unit as WResponse<Post> else resp.body()!!
                        // The second argument is true when OkHttp reports no network response,
                        // meaning the body was served without reaching the network.
                        Result.Success(body, resp.raw().networkResponse == null)
                    } else {
                        Result.Error(ResponseValidator.toApiException(resp))
                    }
                } catch (e: Exception) {
                    // This also catches a null body hitting the non-null assertion, so it is
                    // emitted as Error rather than thrown.
                    Result.Error(e)
                }
                collector.emit(result)
            }.onFailure { e ->
                collector.emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            }
    }

}
