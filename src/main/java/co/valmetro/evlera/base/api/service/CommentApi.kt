/*
 * Wraps the comment service: paged reads of comments, replies and artist comments for posts,
 * comments, members and the caller's own comments in a community, plus single-comment fetch,
 * translation, create, edit, delete and report. Read calls share optional cursor, sort and
 * fieldSet parameters whose Kotlin defaults pick a named field set and LATEST order. Any nullable
 * query argument left null is dropped from the URL by Retrofit, so passing null for fieldSet or
 * sortType sends no value rather than the default.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.community.comment.CommentBody
import co.valmetro.evlera.base.model.community.comment.SortType
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.community.community.request.ReportBody
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface CommentApi {

    /**
     * before, after and around are opaque cursors sent as given; limit defaults to 20 here and for
     * getReplies, but to 100 for the artist comment lists.
     */
    @GET("/comment/v1.0/post-{postId}/comments")
    fun getPostComments(
        @Path("postId") postId: String,
        @Query("fieldSet") fieldSet: String? = "postCommentsV1",
        @Query("before") before: String? = null,
        @Query("after") after: String? = null,
        @Query("around") around: String? = null,
        @Query("sortType") sortType: SortType? = SortType.LATEST,
        @Query("startFrom") startFrom: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("authorLanguage") authorLanguage: String? = null
    ): Call<WResponse<Comment>>

    @GET("/comment/v1.0/comment-{commentId}/comments")
    fun getReplies(
        @Path("commentId") commentId: String,
        @Query("fieldSet") fieldSet: String? = "commentCommentsV1",
        @Query("before") before: String? = null,
        @Query("after") after: String? = null,
        @Query("around") around: String? = null,
        @Query("sortType") sortType: SortType? = SortType.LATEST,
        @Query("startFrom") startFrom: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("authorLanguage") authorLanguage: String? = null
    ): Call<WResponse<Comment>>

    @GET("/comment/v1.0/post-{postId}/artistComments")
    fun getPostArtistComments(
        @Path("postId") postId: String,
        @Query("fieldSet") fieldSet: String? = "postArtistCommentsV1",
        @Query("before") before: String? = null,
        @Query("after") after: String? = null,
        @Query("around") around: String? = null,
        @Query("sortType") sortType: SortType? = SortType.LATEST,
        @Query("startFrom") startFrom: String? = null,
        @Query("limit") limit: Int = 100,
        @Query("authorLanguage") authorLanguage: String? = null
    ): Call<WResponse<Comment>>

    @GET("/comment/v1.0/comment-{commentId}/artistComments")
    fun getArtistReplyComments(
        @Path("commentId") commentId: String,
        @Query("fieldSet") fieldSet: String? = "commentArtistCommentsV1",
        @Query("before") before: String? = null,
        @Query("after") after: String? = null,
        @Query("around") around: String? = null,
        @Query("sortType") sortType: SortType? = SortType.LATEST,
        @Query("startFrom") startFrom: String? = null,
        @Query("limit") limit: Int = 100,
        @Query("authorLanguage") authorLanguage: String? = null
    ): Call<WResponse<Comment>>

    /**
     * The path placeholder is named commentId but receives the community id, so the URL reads
     * community-<communityId>. Only fieldSet and limit can be set; no cursor is offered.
     */
    @GET("/comment/v1.0/community-{commentId}/latestArtistComments")
    fun getLatestArtistComments(
        @Path("commentId") communityId: Long,
        @Query("fieldSet") fieldSet: String? = "feedArtistCommentsV1",
        @Query("limit") limit: Int = 20
    ): Call<WResponse<Comment>>

    /**
     * Addresses comments by member id string, while getMyComments keys on the numeric community
     * id; both default to ten per page.
     */
    @GET("/comment/v1.0/member-{memberId}/comments")
    fun getMemberComments(
        @Path("memberId") memberId: String,
        @Query("sortType") sortType: SortType? = SortType.LATEST,
        @Query("after") after: String? = null,
        @Query("fieldSet") fieldSet: String? = "memberCommentsV1",
        @Query("limit") limit: Int = 10
    ): Call<WResponse<Comment>>

    @GET("/comment/v1.0/community-{communityId}/me/comments")
    fun getMyComments(
        @Path("communityId") communityId: Long,
        @Query("sortType") sortType: SortType? = SortType.LATEST,
        @Query("after") after: String? = null,
        @Query("fieldSet") fieldSet: String? = "memberCommentsV1",
        @Query("limit") limit: Int = 10
    ): Call<WResponse<Comment>>

    @GET("/comment/v1.0/comment-{commentId}")
    fun getComment(
        @Path("commentId") commentId: String,
        @Query("fieldSet") fieldSet: String? = "postCommentsV1"
    ): Call<Comment>

    /**
     * Hits the same URL as getComment but asks for specific fields. Retrofit sends the value
     * unchanged, so the %s inside the default is not filled in by this call; any substitution has
     * to happen before the call.
     */
    @GET("/comment/v1.0/comment-{commentId}")
    fun translateComment(
        @Path("commentId") commentId: String,
        @Query("fields") fields: String? = "commentId,body.translate(\"%s\")"
    ): Call<Comment>

    /**
     * Sends a partial update as PATCH with onComplete = redirectToLocation and the same fieldSet
     * as the reads, and types the reply as the updated Comment.
     */
    @PATCH("/comment/v1.0/comment-{commentId}")
    fun modifyComment(
        @Path("commentId") commentId: String,
        @Body commentBody: CommentBody,
        @Query("onComplete") onComplete: String = "redirectToLocation",
        @Query("fieldSet") fieldSet: String? = "postCommentsV1"
    ): Call<Comment>

    /**
     * commentPath fills one whole segment in front of /comments; Retrofit percent-encodes a slash
     * in it, so it cannot add segments.
     */
    @POST("/comment/v1.0/{commentPath}/comments")
    fun createComment(
        @Path("commentPath") commentPath: String,
        @Body commentBody: CommentBody,
        @Query("onComplete") onComplete: String = "redirectToLocation",
        @Query("fieldSet") fieldSet: String? = "postCommentsV1"
    ): Call<Comment>

    /**
     * Call<Unit> discards any body; only the status tells success.
     */
    @DELETE("/comment/v1.0/comment-{commentId}")
    fun deleteComment(@Path("commentId") commentId: String): Call<Unit>

    /**
     * Two overloads post to the same report URL: this one sends a ReportBody, the one below sends
     * no body.
     */
    @POST("/comment/v1.0/comment-{commentId}/report")
    fun reportComment(
        @Path("commentId") commentId: String,
        @Body body: ReportBody
    ): Call<ReportResponse>

    @POST("/comment/v1.0/comment-{commentId}/report")
    fun reportComment(
        @Path("commentId") commentId: String
    ): Call<ReportResponse>
}
