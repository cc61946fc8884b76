/*
 * Declares the community endpoints that Retrofit turns into suspend calls. Every id is sent as a
 * path segment except drmType and page, which go in the query string. Methods with no return type
 * yield Unit, so for play, stop, playable, join and nickname checks the caller learns the outcome
 * only from whether the call throws. The play and stop reports carry a playTime segment next to
 * the community and media ids.
 */
package co.valmetro.tv.evlera.data.datasource.remote.api

import co.valmetro.tv.evlera.data.datasource.remote.model.Communities
import co.valmetro.tv.evlera.data.datasource.remote.model.Cookie
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.data.datasource.remote.model.Notices

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CommunitiesApiService {

    @GET("communities/all")
    suspend fun requestCommunitiesAll(): Communities

    @GET("communities/my")
    suspend fun requestCommunitiesMy(): Communities

    /**
     * Play and stop send PUT with no body; the whole report lives in the path, for example
     * community 3, media 12 and playTime 95 give communities/3/12/play/95.
     */
    @PUT("communities/{communityId}/{mediaId}/play/{playTime}")
    suspend fun requestPlayWithPlayTime(
            @Path("communityId") communityId: Int,
            @Path("mediaId") mediaId: Int,
            @Path("playTime") playTime: Int
    )

    @PUT("communities/{communityId}/{mediaId}/stop/{playTime}")
    suspend fun requestStopWithPlayTime(
            @Path("communityId") communityId: Int,
            @Path("mediaId") mediaId: Int,
            @Path("playTime") playTime: Int
    )

    /**
     * The drmType string is appended as ?drmType=..., so the same video path can yield a Cookie
     * for different DRM systems.
     */
    @GET("communities/{communityId}/videos/{videoId}")
    suspend fun requestCookie(
            @Path("communityId") communityId: Int,
            @Path("videoId") videoId: Int,
            @Query("drmType") drmType: String
    ): Cookie

    /**
     * Returns nothing, so a caller checking playability must treat a non-2xx status, which
     * Retrofit raises as an HttpException, as the answer.
     */
    @GET("communities/{communityId}/{mediaId}/playable/{playTime}")
    suspend fun requestCheckPlayable(
            @Path("communityId") communityId: Int,
            @Path("mediaId") mediaId: Int,
            @Path("playTime") playTime: Int
    )

    @GET("communities/{communityId}/tvods/{tvodId}")
    suspend fun requestTvods(@Path("communityId") communityId: Int, @Path("tvodId") tvodId: Int): MediaInfo

    @GET("communities/{communityId}/svod-groups/{svodId}/recent-media")
    suspend fun requestSvodGroups(
            @Path("communityId") communityId: Int,
            @Path("svodId") svodId: Int
    ): MediaInfo

    @GET("communities/{communityId}/svods/{svodId}")
    suspend fun requestSvods(@Path("communityId") communityId: Int, @Path("svodId") svodId: Int): MediaInfo

    @GET("communities/{communityId}/medias/{mediaId}")
    suspend fun requestMediaInfo(
            @Path("communityId") communityId: Int,
            @Path("mediaId") mediaId: Int
    ): MediaInfo

    /**
     * Omitting page sends page=0.
     */
    @GET("communities/{communityId}/notices")
    suspend fun requestNoticesByCommunities(
            @Path("communityId") communityId: Int,
            @Query("page") page: Int = 0
    ): Notices

    @GET("communities/{communityId}/notices/{noticeId}")
    suspend fun requestNoticeDetailByCommunities(
            @Path("communityId") communityId: Int,
            @Path("noticeId") noticeId: Int
    ): Notice

    /**
     * Joining and nickname validation both send a string map as the JSON body; the converter
     * decides how null values are written.
     */
    @PUT("communities/{communityId}")
    suspend fun requestJoinCommunity(
            @Path("communityId") communityId: Int,
            @Body simpleCommunityUserRequest: Map<String, String?>
    )

    @POST("communities/{communityId}/validate-nickname")
    suspend fun requestValidateNickname(
            @Path("communityId") communityId: Int,
            @Body simpleCommunityUserRequest: Map<String, String?>
    )
}
