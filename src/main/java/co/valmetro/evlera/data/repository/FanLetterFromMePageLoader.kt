/*
 * Loads one page of fan letter posts for the community in params and turns it into a paging result
 * holding the posts and the next-page cursor. The request comes from the repository's post API and
 * runs on the IO dispatcher. HTTP failures and exceptions during response handling become
 * Result.Error, and exceptions outside that handling are mapped by ResponseValidator before the
 * result is unwrapped.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.android.paging.BasePagingResult
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class FanLetterFromMePageLoader(
    private val repository: CommunityFanLetterRepositoryImpl,
    private val params: CommunityFanLetterFromMeParameters
) {
    suspend operator fun invoke(
        token: String?,
        pageSize: Int
    ): BasePagingResult<Post> {
        val callResult = runCatching {
            val res = repository.postApi.getMyFanLetterPosts2(
                communityId = params.communityId,
                token = token,
                pageSize = pageSize
            )
            
            // Retry mechanism for timeouts and rate limits
            val response = withContext(Dispatchers.IO) {
                executeWithRetry(maxAttempts = 1, baseDelayMillis = 100L, call = res)
            }
            
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // A missing body throws here and is caught below as Result.Error.
                    val body = response.body()!!
                    Result.Success(
                        data = body,
                        response.raw().networkResponse == null
                    )
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
        
        // Failures from building or executing the call land here and are mapped as network errors.
        val result = callResult.getOrElse {
            Result.Error(ResponseValidator.mapNetworkError(it))
        }

        // The cursor is null when the response has no paging or next params.
        return result.getOrThrow().let { response ->
            BasePagingResult(
                after = response.paging?.nextParams?.after,
                data = response.data
            )
        }
    }
}
