/*
 * Declares Retrofit calls around live video: loading camera filter resources, the live check and
 * status, rehearsals, ending a live, and creating or editing the post tied to a live. A rehearsal
 * is started with a RehearsalBody and ended by its rehearsalSeq. writePostForLive and
 * updatePostForLive each come in two overloads, and one overload of each also sends a
 * WEV-member-id header.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.video.live.LiveCheck
import co.valmetro.evlera.base.model.video.live.LivePostBody
import co.valmetro.evlera.base.model.video.live.LiveStatus
import co.valmetro.evlera.base.model.video.live.PrismFilterCategory
import co.valmetro.evlera.base.model.video.live.PrismFilterJson
import co.valmetro.evlera.base.model.video.live.Rehearsal
import co.valmetro.evlera.base.model.video.live.RehearsalBody
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface LiveApi {

    @GET("/video/v1.0/filter/prism/resource/v3/latest/categories")
    fun getPrismFilterCategories(): Call<List<PrismFilterCategory>>

    /**
     * With encoded = true Retrofit inserts url as-is without escaping slashes, so a value such as
     * /v1.0/x/y.json becomes /video/v1.0/x/y.json. The caller must supply the leading slash.
     */
    @GET("/video{url}")
    fun getPrismFilters(@Path(encoded = true, value = "url") url: String): Call<PrismFilterJson>

    @GET("/video/v1.0/live/check")
    fun check(): Call<LiveCheck>

    /**
     * Pages through the member's reserved live posts that can be started, 20 per page by default;
     * after is omitted when null.
     */
    @GET("/post/v1.0/community-{communityId}/myStartableReservedLivePosts")
    fun myStartableReservedLivePosts(@Path("communityId") communityId: Long,
                                     @Query("after") after: String? = null,
                                     @Query("limit") limit: Int = 20,
                                     @Query("fieldSet") fieldSet: String = "postsV1",
                                     @Query("fields") fields: String = "restrictedCountries"): Call<WResponse<Post>>

    @GET("/video/v1.1/lives/{videoId}/status")
    fun status(@Path("videoId") videoId: Long): Call<LiveStatus>

    @POST("/video/v1.0/rehearsals")
    fun startRehearsal(@Body body: RehearsalBody): Call<Rehearsal>

    @DELETE("/video/v1.0/rehearsals/{rehearsalSeq}")
    fun endRehearsal(@Path("rehearsalSeq") rehearsalSeq: Long): Call<Unit>

    @PATCH("/video/v1.0/lives/{videoId}/end")
    fun endLive(@Path("videoId") videoId: Long,
                @Query("communityId") communityId: Long): Call<Unit>

    @POST("/post/v1.0/community-{communityId}/posts")
    fun writePostForLive(@Path("communityId") communityId: Long,
                         @Body body: LivePostBody,
                         @Query("onComplete") onComplete: String = "redirectToLocation",
                         @Query("fieldSet") fieldSet: String = "postV1"): Call<Post>

    /**
     * Uses the same endpoint and defaults as the overload above, plus the WEV-member-id header. A
     * call with only communityId and body resolves to the header-less overload. A third positional
     * string binds to that overload's onComplete, because Kotlin prefers the candidate with fewer
     * unspecified defaults, so pass memberId by name.
     */
    @POST("/post/v1.0/community-{communityId}/posts")
    fun writePostForLive(@Path("communityId") communityId: Long,
                         @Body body: LivePostBody,
                         @Header("WEV-member-id") memberId: String,
                         @Query("onComplete") onComplete: String = "redirectToLocation",
                         @Query("fieldSet") fieldSet: String = "postV1"): Call<Post>

    /**
     * Edits a post by id with the same body type and defaults as creation; the overload below adds
     * only the WEV-member-id header.
     */
    @PATCH("/post/v1.0/post-{postId}")
    fun updatePostForLive(@Path("postId") postId: String,
                          @Body body: LivePostBody,
                          @Query("onComplete") onComplete: String = "redirectToLocation",
                          @Query("fieldSet") fieldSet: String = "postV1"): Call<Post>

    @PATCH("/post/v1.0/post-{postId}")
    fun updatePostForLive(@Path("postId") postId: String,
                          @Body body: LivePostBody,
                          @Header("WEV-member-id") memberId: String,
                          @Query("onComplete") onComplete: String = "redirectToLocation",
                          @Query("fieldSet") fieldSet: String = "postV1"): Call<Post>
}
