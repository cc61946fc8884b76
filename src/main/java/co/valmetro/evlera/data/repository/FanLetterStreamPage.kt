/*
 * Loads one page of fan-letter posts through the repository's postApi and returns it as a
 * BasePagingResult. invokeWithPage builds the request from the parameters, the after cursor and
 * the page number. It runs the request and wraps the outcome in a Result. It then either returns
 * the posts with the next cursor or throws, so failures reach the paging caller as exceptions.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.android.paging.BasePagingResult
import co.valmetro.evlera.base.api.api.extensions.executeWithRetry
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import api.response.ResponseValidator as ApiErrorHandler
import retrofit2.HttpException

private suspend fun CommunityFanLetterRepositoryImpl.invokeWithPage(
    params: CommunityFanLetterParameters,
    after: String?,
    page: Int
): BasePagingResult<Post> {
    val call = postApi.getFanLetters2(
        communityId = params.communityId.value,
        filterType = params.filterType.value,
        targetMemberId = params.targetMemberId.value,
        writtenLanguage = params.writtenLanguage,
        after = after,
        page = page
    )

    // Exceptions thrown while executing the call are mapped by mapNetworkError, while failures
    // while reading the response are caught inside and kept unmapped.
    val result: Result<WResponse<Post>> = runCatching {
        val response = call.executeWithRetry(1, 100L)
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                val body = if (WResponse::class == Unit::class) Unit as WResponse<Post> else response.body()!!
                // The second argument is true when OkHttp produced the response without a network
                // response, as for a cached reply.
                Result.Success(body, response.raw().networkResponse == null)
            } else {
                // A non-2xx reply becomes an error through toApiException and is not thrown at
                // this point.
                Result.Error(ApiErrorHandler.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }.getOrElse { Result.Error(ApiErrorHandler.mapNetworkError(it)) }

    return when (result) {
        is Result.Success -> {
            val data = result.get()
            // The key is the next after cursor, or null when the response carries no paging or
            // nextParams.
            BasePagingResult(
                key = data.paging?.nextParams?.after,
                values = data.data
            )
        }
        is Result.Error -> throw result.throwable
    }
}
