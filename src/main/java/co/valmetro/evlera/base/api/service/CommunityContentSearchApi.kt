/*
 * Declares Retrofit search endpoints scoped to one community: hashtag autocomplete, comment search
 * and post search. Each call carries the community id, as a path segment for hashtags and as a
 * query parameter for the two search calls. Comment and post results are paged by a numeric pageNo
 * inside WPageNoResponse, while hashtag suggestions come back in WDataResponse.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.community.community.search.AutoCompleteHashtag
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WDataResponse
import co.valmetro.evlera.base.model.response.WPageNoResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface CommunityContentSearchApi {
    /**
     * Unless the caller overrides them, the request asks for AUTOCOMPLETE suggestions and caps
     * them at 10.
     */
    @GET("/hashtag/v1.0/community-{communityId}/hashtags")
    fun requestAutoCompleteHashtags(
        @Path("communityId") communityId: Long,
        @Query("query") query: String,
        @Query("type") type: String = "AUTOCOMPLETE",
        @Query("limit") limit: Int = 10
    ) : Call<WDataResponse<AutoCompleteHashtag>>

    @GET("/comment/v1.0/search")
    fun requestSearchComments(
        @Query("communityId") communityId: Long,
        @Query("searchType") searchType: String,
        @Query("sortType") sortType: String,
        @Query("query") query: String,
        @Query("pageNo") pageNo: Int,
        @Query("fieldSet") filedSet: String = "searchCommentsV1"
    ) : Call<WPageNoResponse<Comment>>

    /**
     * A null writtenLanguage is left out of the query entirely, whereas photoPostOnly is non-null
     * and is always sent as true or false.
     */
    @GET("/post/v1.0/search")
    fun requestSearchPosts(
        @Query("communityId") communityId: Long,
        @Query("searchType") searchType: String,
        @Query("sortType") sortType: String,
        @Query("query") query: String,
        @Query("photoPostOnly") photoPostOnly: Boolean,
        @Query("pageNo") pageNo: Int,
        @Query("writtenLanguage") writtenLanguage: String? = null,
        @Query("fieldSet") filedSet: String = "searchPostsV1",
        @Query("fields") fields: String = "postId,searchedBody,publishedAt,author,sectionType,postType,emotionCount,commentCount,extension,summary"
    ) : Call<WPageNoResponse<Post>>
}
