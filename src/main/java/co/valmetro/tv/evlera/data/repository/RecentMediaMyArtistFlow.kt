/*
 * Fetches recent posts for collectors and always emits exactly one Result per collection. The
 * request runs on the IO dispatcher through RecentMediaPostsRetry with a 100 ms base delay. If
 * that throws, the error is mapped by ResponseValidator and emitted, and collection ends.
 * Otherwise a successful response becomes Success and any other status becomes Error. Each new
 * collection issues a new request.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

class RecentMediaMyArtistFlow(
    private val call: Call<List<Post>>,
    private val retries: Int
) : Flow<Result<List<Post>>> {

    override suspend fun collect(collector: FlowCollector<Result<List<Post>>>) {
        val response = try {
            withContext(Dispatchers.IO) {
                RecentMediaPostsRetry(retries, 100L, call).execute()
            }
        } catch (e: Throwable) {
            // This covers network failures, and also a 429 that is still returned as an exception
            // after retries run out.
            collector.emit(Result.Error(ResponseValidator.mapNetworkError(e)))
            return
        }
        // Any failure while reading the response is reported as an error result
        val result: Result<List<Post>> = try {
            when {
                response.isSuccessful -> {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val body = when (List::class.java) {
                        Unit::class.java -> Unit as List<Post>
                        else -> response.body()!!
                    }
                    // A response with no network part was answered from the HTTP cache, so Success
                    // is flagged as cached.
                    val fromCache = response.raw().networkResponse == null
                    Result.Success(body, fromCache)
                }

                else -> {
                    // Non-2xx statuses arrive here only after RecentMediaPostsRetry has given up
                    // retrying, or when it chose not to retry.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        collector.emit(result)
    }
}
