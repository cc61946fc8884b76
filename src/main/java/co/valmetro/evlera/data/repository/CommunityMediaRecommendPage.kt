/*
 * Fetches one page of a community's recommended media through a Retrofit call run on the IO
 * dispatcher, folds the response into a Result, and turns that into a BasePagingResult keyed by
 * the server's next cursor; errors are thrown instead of returned.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.android.paging.BasePagingResult
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.HttpException

class CommunityMediaRecommendPage(
    private val repository: CommunityMediaRepository,
    private val communityId: Long
) {

    suspend fun loadPage(after: String?, index: Int): BasePagingResult<Product> {
        val call = repository.mediaApi.communityRecommendMediaList(
            communityId = communityId,
            after = after,
        )

        // Failures of the request itself are mapped; failures while reading the response are kept as they are.
        val result = runCatching<Result<WResponse<Product>>> {
            val response = withContext(Dispatchers.IO) {
                executeWithRetry(maxAttempts = 1, baseDelayMillis = 100L, call = call)
            }
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // The second argument is true when OkHttp recorded no network response, as
                    // happens when the body was served from cache.
                    Result.Success(response.body()!!, response.raw().networkResponse == null)
                } else {
                    // A non-success status becomes an API exception built by ResponseValidator
                    // rather than being thrown.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }

        return when (result) {
            is Result.Success -> {
                val response = result.get()
                // Null when the response has no paging block or no next cursor.
                val nextKey = response.paging?.nextParams?.after
                BasePagingResult(nextKey, response.data)
            }
            is Result.Error -> throw result.throwable
        }
    }
}
