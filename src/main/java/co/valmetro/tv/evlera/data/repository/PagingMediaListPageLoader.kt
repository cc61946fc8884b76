/*
 * Loads one page of VOD posts for a product by building a media-list call, running it on the IO
 * dispatcher through the shared retry helper, and folding every outcome into a Result. A
 * successful body becomes a paging result keyed by its next cursor, while any error is rethrown
 * for the paging caller to handle.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.android.paging.BasePagingResult
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PagingMediaListPageLoader(
    private val repository: WTvMediaRepository,
    private val productId: String,
) {
    suspend fun loadPage(cursor: String?, pageIndex: Int): BasePagingResult<Post> {
        val call = repository.mediaApi.mediaListByProductIdV2(
            productId,
            "VOD",
            "postsV1ForTv",
            pageIndex,
            cursor,
        )
        val result: Result<WResponse<Post>> = runCatching<Result<WResponse<Post>>> {
            // Only one attempt is made, with a 100 ms base delay, so a 429 or IO failure is not
            // retried here.
            val response = withContext(Dispatchers.IO) { call.executeWithRetry(1, 100L) }
            try {
                if (response.isSuccessful) {
                    // The flag is set when the raw response carries no v() response
                    Result.Success(response.body()!!, response.raw().v() == null)
                } else {
                    Result.Error(ResponseValidator.errorFromResponse(response))
                }
            } catch (exception: Exception) {
                Result.Error(exception)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapThrowable(it)) }
        return when (result) {
            is Result.Success -> {
                val page = result.get()
                // A missing paging block or after value yields a null next key.
                BasePagingResult(page.paging?.nextParams?.after, page.data)
            }
            is Result.Error -> throw result.throwable
        }
    }
}
