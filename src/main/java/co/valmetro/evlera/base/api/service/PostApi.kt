/*
 * Declares the Retrofit endpoints for community posts. They cover reading single and batched
 * posts, the paged community feeds (pinned, notice, feed, artist, live, to-artist), member, own
 * and bookmarked lists, fan letters, live status lists and translations, plus creating,
 * validating, editing, deleting, bookmarking and reporting posts. Each method only describes a
 * request; Retrofit builds the implementation and returns a Call that the caller must execute or
 * enqueue before anything reaches the server. Paged lists share one pattern: an `after` cursor
 * that is left null for the first page, a `limit`, and a `WResponse<Post>` result. Several methods
 * reuse one path with different queries or bodies, such as the `/posts` create endpoint and the
 * single `post-{postId}` resource, so the method chosen decides what is sent.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.bookmark.BookmarkFilterType
import co.valmetro.evlera.base.model.community.comment.SortType
import co.valmetro.evlera.base.model.community.community.feed.FeedTab
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.community.community.request.MomentPostBody
import co.valmetro.evlera.base.model.community.community.request.ReportBody
import co.valmetro.evlera.base.model.community.fanletter.FanLetterContent
import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import co.valmetro.evlera.base.model.community.post.FilterType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.request.PostProperty
import co.valmetro.evlera.base.model.community.post.request.PostingContent
import co.valmetro.evlera.base.model.request.PagingType
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method in the interface shares this annotation, with both `appId` and `debug` set to
 * `Enabled.True`. Whatever reads `ApiConfig` therefore sees the same settings for all endpoints
 * below and cannot tell them apart by this annotation.
 */
@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface PostApi {

    /**
     * Fetches one post by ID, and the ID is placed after the `post-` prefix in the path. Retrofit
     * leaves out any query whose argument is null. With the defaults, `getPost("abc")` becomes
     * `GET /post/v1.0/post-abc?fieldSet=postV1`. Because `fieldSet` is nullable, a caller can pass
     * null to drop it and rely on `fields` alone. `getFanLetterPost`, `translateFanLetter` and
     * `translatePost` use the same path, differing only in their query defaults.
     */
    @GET("/post/v1.0/post-{postId}")
    fun getPost(
        @Path("postId") postId: String,
        @Query("lockPassword") lockPassword: String? = null,
        @Query("fields") fields: String? = null,
        @Query("fieldSet") fieldSet: String? = "postV1"
    ): Call<Post>

    /**
     * `ids` is a single string, so a caller requesting several posts must combine the IDs into one
     * value before the call. The result is a plain list, not a `WResponse`, so this endpoint
     * offers no `after` cursor or `limit` for paging.
     */
    @GET("/post/v1.0/posts")
    fun getPosts(
        @Query("ids") postIds: String,
        @Query("fieldSet") fieldSet: String = "postsV1"
    ): Call<List<Post>>

    /**
     * The parameter is named `fieldSet`, but its value goes out under the `fields` query key. The
     * default is therefore an explicit field list, including the nested
     * `community{communityId,communityName}` selection, not a named set like `postsV1`. For the
     * first page, leave `after` null so that it is omitted. For later pages, pass a cursor, and
     * each page asks for 30 posts unless `limit` is given.
     */
    @retrofit2.http.GET("/post/v1.0/community-{communityId}/pinnedPosts")
    fun getPinnedPosts(
        @retrofit2.http.Path("communityId") communityId: Long,
        @retrofit2.http.Query("after") after: String? = null,
        @retrofit2.http.Query("limit") limit: Int = 30,
        @retrofit2.http.Query("fields") fieldSet: String = "postId,title,body,plainBody,attachment,community{communityId,communityName},publishedAt,author,extension,restrictedCountries,targetMember,sectionType,postType,emotionCount,commentCount,exposeStatus,viewerEmotionId,summary"
    ): Call<WResponse<Post>>


    /**
     * Has the same shape and paging as `getPinnedPosts`, differing only in the `noticePosts` path
     * segment. Its default field list is a separate, identical string literal. A field added to
     * one default does not appear in the other, and `getToArtistPosts` repeats the same literal as
     * well.
     */
    @retrofit2.http.GET("/post/v1.0/community-{communityId}/noticePosts")
    fun getNoticePosts(
        @retrofit2.http.Path("communityId") communityId: Long,
        @retrofit2.http.Query("after") after: String? = null,
        @retrofit2.http.Query("limit") limit: Int = 30,
        @retrofit2.http.Query("fields") fieldSet: String = "postId,title,body,plainBody,attachment,community{communityId,communityName},publishedAt,author,extension,restrictedCountries,targetMember,sectionType,postType,emotionCount,commentCount,exposeStatus,viewerEmotionId,summary"
    ): Call<WResponse<Post>>

    /**
     * The author is identified by a string `memberId`, while community endpoints take a numeric
     * `communityId`. Both `before` and `after` cursors are accepted; leaving both null omits them
     * from the query. The enum query values go through Retrofit's string conversion, which falls
     * back to `toString()` when no converter handles the type, so `SortType.LATEST` is sent as
     * `LATEST` unless that is overridden.
     */
    @GET("/post/v1.0/member-{memberId}/posts")
    fun getMemberPosts(
        @Path("memberId") memberId: String,
        @Query("sortType") sortType: SortType = SortType.LATEST,
        @Query("filterType") filterType: FilterType = FilterType.DEFAULT,
        @Query("before") before: String? = null,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 10,
        @Query("fieldSet") fieldSet: String = "postsV1"
    ): Call<WResponse<Post>>

    /**
     * Lives under `/bookmark` instead of `/post`, while adding and removing a bookmark go through
     * `post-{postId}/bookmark` further down. `filterType` defaults to `BookmarkFilterType.POST`,
     * and pages are typed as `Post` whatever filter is passed. The page size defaults to 20,
     * compared with 30 for the pinned and notice lists.
     */
    @GET("/bookmark/v1.0/community-{communityId}/bookmarks")
    fun getBookmarks(
        @Path("communityId") communityId: Long,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("filterType") filterType: BookmarkFilterType = BookmarkFilterType.POST,
        @Query("fieldSet") fieldSet: String = "bookmarksV1"
    ): Call<WResponse<Post>>

    /**
     * GET Post Community Feed Tab
     */
    @GET("/post/v1.0/community-{communityId}/feedTab")
    fun getFeedTab(
        @Path("communityId") communityId: Long,
        @Query("fields") fields: String = "feedTabPosts.fieldSet(\"postsV1\").limit(20),contentSlots.fieldSet(\"contentSlotV1\")"
    ): Call<FeedTab>

    /**
     * GET Post Community Feed Tab Posts
     */
    @GET("/post/v1.0/community-{communityId}/feedTabPosts")
    fun getFeedTabPosts(
        @Path("communityId") communityId: Long,
        @Query("authorLanguage") authorLanguage: String? = null,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("fieldSet") fieldSet: String = "postsV1"
    ): Call<WResponse<Post>>

    /**
     * GET Community - Artist Tab
     */
    @GET("/post/v1.0/community-{communityId}/artistTab")
    fun getArtistTabContents(
        @Path("communityId") communityId: Long,
        @Query("fields") fields: String
    )

    /**
     * GET Community - Artist Tab Posts
     */
    @GET("/post/v1.0/community-{communityId}/artistTabPosts")
    fun getArtistTabPosts(
        @Path("communityId") communityId: Long,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("fieldSet") fieldSet: String = "postsV1",
        @Query("fields") fields: String = "body",
    ): Call<WResponse<Post>>

    /**
     * GET Community - Live Tab
     */
    @retrofit2.http.GET("/post/v1.0/community-{communityId}/liveTab")
    fun getLiveTab(
        @retrofit2.http.Path("communityId") communityId: Long,
        @retrofit2.http.Query("fields") fieldSet: String = Post.makeLiveTabPostFields()
    ): Call<CommunityLiveModel>

    /**
     * GET Community - Live Tab Posts
     */
    @retrofit2.http.GET("/post/v1.0/community-{communityId}/liveTabPosts")
    fun getLiveTabPosts(
        @retrofit2.http.Path("communityId") communityId: Long,
        @retrofit2.http.Query("after") after: String? = null,
        @retrofit2.http.Query("year") year: String? = null,
        @retrofit2.http.Query("sortType") sortType: String? = null,
        @retrofit2.http.Query("fieldSet") fieldSet: String = "postsV1",
        @retrofit2.http.Query("limit") limit: Int = 10
    ): Call<WResponse<Post>>

    /**
     * Create Fan letter
     */
    @POST("/post/v1.0/community-{communityId}/posts")
    fun createFanLetterPost(
        @Path("communityId") communityId: Long,
        @Query("onComplete") onComplete: String = "redirectToLocation",
        @Query("fieldSet") fieldSet: String = "postsV1ForFanLetter",
        @Body body: FanLetterContent
    ): Call<Post>

    /**
     * Check fan letter content
     */
    @POST("/post/v1.0/community-{communityId}/posts/ok")
    fun checkFanLetterPostOk(
        @Path("communityId") communityId: Long,
        @Body body: FanLetterContent
    ): Call<Unit>

    /**
     * Check post content
     */
    @POST("/post/v1.0/community-{communityId}/posts/ok")
    fun checkPostOk(
        @Path("communityId") communityId: Long,
        @Body body: PostingContent
    ): Call<Unit>

    /**
     * Create post
     */
    @POST("/post/v1.0/community-{communityId}/posts")
    fun createPost(
        @Path("communityId") communityId: Long,
        @Query("onComplete") onComplete: String = "redirectToLocation",
        @Query("fieldSet") fieldSet: String? = "postV1",
        @Query("lockPassword") lockPassword: String? = null,
        @Body body: PostingContent
    ): Call<Post>

    /**
     * Delete my post
     */
    @DELETE("/post/v1.0/post-{postId}")
    fun deletePost(@Path("postId") postId: String): Call<Unit>

    /**
     * Write post for moment
     */
    @POST("/post/v1.0/community-{communityId}/posts")
    fun writePostForMoment(
        @Path("communityId") communityId: Long,
        @Body body: MomentPostBody,
        @Query("onComplete") onComplete: String = "redirectToLocation",
        @Query("fieldSet") fieldSet: String = "postV1"
    ): Call<Post>

    /**
     * Get my post list
     */
    @GET("/post/v1.0/community-{communityId}/me/posts")
    fun getMyPosts(
        @Path("communityId") communityId: Long,
        @Query("sortType") sortType: SortType = SortType.LATEST,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 10,
        @Query("fieldSet") fieldSet: String = "postsV1",
    ): Call<WResponse<Post>>

    /**
     * Get my fan letter list
     */
    @GET("/post/v1.0/community-{communityId}/me/posts")
    fun getMyFanLetterPosts(
        @Path("communityId") communityId: Long,
        @Query("sortType") sortType: SortType = SortType.LATEST,
        @Query("filterType") filterType: FilterType = FilterType.FAN_LETTER,
        @Query("writtenLanguage") writtenLanguage: String? = null,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("fieldSet") fieldSet: String = "postsV1ForFanLetter",
    ): Call<WResponse<Post>>

    /**
     * Add bookmark
     */
    @POST("/post/v1.0/post-{postId}/bookmark")
    fun addBookmark(@Path("postId") postId: String): Call<Unit>

    /**
     * Delete bookmark
     */
    @DELETE("/post/v1.0/post-{postId}/bookmark")
    fun deleteBookmark(@Path("postId") postId: String): Call<Unit>

    /**
     * Modify post property
     */
    @retrofit2.http.PATCH("/post/v1.0/post-{postId}")
    fun modifyPostProperty(
        @retrofit2.http.Path("postId") postId: String,
        @retrofit2.http.Query("onComplete") onComplete: String = "redirectToLocation",
        @retrofit2.http.Query("fields") fields: String? = "postId,author,authorId",
        @retrofit2.http.Body body: PostProperty
    ): retrofit2.Call<Post>

    /**
     * Modify my post
     */
    @retrofit2.http.PUT("/post/v1.0/post-{postId}")
    fun modifyPost(
        @retrofit2.http.Path("postId") postId: String,
        @retrofit2.http.Query("onComplete") onComplete: String = "redirectToLocation",
        @retrofit2.http.Query("fieldSet") fieldSet: String = "postV1",
        @retrofit2.http.Query("lockPassword") lockPassword: String? = null,
        @retrofit2.http.Body body: PostingContent
    ): retrofit2.Call<Post>

    /**
     * Read post event API
     */
    @retrofit2.http.POST("/post/v1.0/post-{postId}/read")
    fun addPostReadCount(@retrofit2.http.Path("postId") postId: String): retrofit2.Call<Unit>

    /**
     * Report post
     */
    @retrofit2.http.POST("/post/v1.0/post-{postId}/report")
    fun reportPost(@retrofit2.http.Path("postId") postId: String): retrofit2.Call<ReportResponse>

    /**
     * Overloads `reportPost` for the same report endpoint, this time sending a `ReportBody` as the
     * request body. Kotlin picks the overload by argument count, so `reportPost(id)` calls the
     * body-less version declared just above and `reportPost(id, body)` calls this one. Both return
     * a `ReportResponse`.
     */
    @retrofit2.http.POST("/post/v1.0/post-{postId}/report")
    fun reportPost(
        @retrofit2.http.Path("postId") postId: String,
        @retrofit2.http.Body body: ReportBody
    ): retrofit2.Call<ReportResponse>

    /**
     * Get on-air live posts
     */
    @GET("post/v1.0/onAirLivePosts")
    fun getOnAirLivePosts(
        @Query("fieldSet") fieldSet: String = "postsV1",
        @Query("limit") limit: Int = 50
    ): Call<WResponse<Post>>

    /**
     * GET reserved live posts
     */
    @GET("post/v1.0/reservedLivePosts")
    fun getReservedLivePosts(
        @Query("fieldSet") fieldSet: String = "postsV1",
        @Query("limit") limit: Int = 50
    ): Call<WResponse<Post>>

    /**
     * GET ended live posts
     */
    @GET("post/v1.0/endedLivePosts")
    fun getEndedLivePosts(
        @Query("fieldSet") fieldSet: String = "postsV1",
        @Query("limit") limit: Int = 10
    ): Call<WResponse<Post>>

    /**
     * Get fan letter posts
     */
    @GET("/post/v1.0/community-{communityId}/fanLetterPosts")
    fun getFanLetters(
        @Path("communityId") communityId: Long,
        @Query("filterType") filterType: FilterType? = null,
        @Query("targetMemberId") targetMemberId: String? = null,
        @Query("writtenLanguage") writtenLanguage: String? = null,
        @Query("after") after: String? = null,
        @Query("fieldSet") fieldSet: String = "postsV1ForFanLetter",
        @Query("limit") limit: Int? = 20
    ): Call<WResponse<Post>>

    /**
     * Get Fan letter post
     */
    @GET("/post/v1.0/post-{postId}")
    fun getFanLetterPost(
        @Path("postId") postId: String,
        @Query("lockPassword") lockPassword: String? = null,
        @Query("fields") fields: String? = null,
        @Query("fieldSet") fieldSet: String? = "postV1"
    ): Call<Post>

    /**
     * Get Fan letter translate
     */
    @GET("/post/v1.0/post-{postId}")
    fun translateFanLetter(
        @Path("postId") postId: String,
        @Query("fields") fields: String? = "postId,body.translate(\"%s\")"
    ): Call<Post>

    /**
     * Get post translation
     */
    @GET("/post/v1.0/post-{postId}")
    fun translatePost(
        @retrofit2.http.Path("postId") postId: String,
        @retrofit2.http.Query("lockPassword") lockPassword: String? = null,
        @retrofit2.http.Query("fields") fields: String? = "postId,body.translate(\"%s\")"
    ): retrofit2.Call<Post>

    /**
     * Get posts to artist
     */
    @GET("/post/v1.0/community-{communityId}/toArtistPosts")
    fun getToArtistPosts(
        @Path("communityId") communityId: Long,
        @Query("fields") fieldSet: String = "postId,title,body,plainBody,attachment,community{communityId,communityName},publishedAt,author,extension,restrictedCountries,targetMember,sectionType,postType,emotionCount,commentCount,exposeStatus,viewerEmotionId,summary",
        @Query("fields") fields: String?,
        @Query("pagingType") pagingType: PagingType = PagingType.CURSOR,
        @Query("after") after: String?,
        @Query("limit") limit: String?,
    ): Call<WResponse<Post>>
}
