/*
 * Declares the video service endpoints: join and leave watch reports, watch history listing and
 * deletion, likes, rehearsal lists, and status and play info for VODs, lives and rehearsals. join
 * and leave both take the same VideoWatchBody. Each status call has a paid-status twin on a
 * sibling path that returns the same model, so the caller picks free or paid by choosing the
 * method. Every method returns an unexecuted Call.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.media.LikeBody
import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.media.RehearsalPlayInfo
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.model.media.VodStatus
import co.valmetro.evlera.base.model.video.live.LiveStatus
import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import co.valmetro.evlera.base.model.video.live.VodPlayInfo
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(
    appId = Enabled.True,
    debug = Enabled.True,
)
/**
 * getPlayInfo is overloaded. A Long id goes to the v2.0 vod path with an optional deviceId, and a
 * String id goes to the v1.0 vodcloud path, so the argument type alone picks the endpoint and
 * version. A null deviceId or gcc is left out of the query, and getPaidLiveStatus accepts deviceId
 * while getLiveStatus does not. The rehearsal list path uses community/{communityId} with a slash,
 * unlike the community- prefix in the purchase paths. deleteViewHistory passes videoId as a query
 * parameter on the same watched-medias path that getViewHistory reads.
 */
interface VideoApi {

    /**
     * vod 시청기록에 대한 정보
     */
    @POST("/video/v1.0/join")
    fun postJoin(
        @Body body: VideoWatchBody
    ): Call<Unit>

    /**
     * vod 에 대한 시청 시간 후 종료 기록하는 영역
     */
    @POST("/video/v1.0/leave")
    fun postLeave(
        @Body body: VideoWatchBody
    ): Call<Unit>

    /**
     * 시청 기록 조회
     */
    @Headers("accept: application/json;charset=UTF-8")
    @GET("/video/v1.0/watched-medias")
    fun getViewHistory(
    ): Call<List<Post>>

    /**
     * 시청 기록 삭제
     */
    @DELETE("/video/v1.0/watched-medias")
    fun deleteViewHistory(
        @Query("videoId") videoId: String
    ): Call<Unit>



    /**
     * Rehearsal 관련 정보
     */
    @GET("/video/v1.0/community/{communityId}/rehearsals")
    fun getRehearsalList(
        @Path("communityId") communityId: Long,
    ): Call<List<RehearsalInfo>>


    /**
     * Like 정보
     */
    @POST("/video/v1.0/like")
    fun postLike(
        @Body body: LikeBody
    ): Call<Unit>


    /**
     * VOD 의 status 정보
     */
    @GET("/video/v1.0/vod/{videoId}/status")
    fun getVodStatus(
        @Path("videoId") videoId: Long,
    ): Call<VodStatus>


    /**
     * VOD 의 status 정보
     */
    @GET("/video/v1.0/vod/{videoId}/paid-status")
    fun getPaidVodStatus(
        @Path("videoId") videoId: Long,
    ): Call<VodStatus>

    /**
     * VOD 의 재생 정보
     */
    @GET("/video/v2.0/vod/{videoId}/playInfo")
    fun getPlayInfo(
        @Path("videoId") videoId: Long,
        @Query("deviceId") deviceId: String? = null,
    ): Call<VodPlayInfo>


    /**
     * VOD 의 재생 정보
     */
    @GET("/video/v1.0/vodcloud/{infraVideoId}/playInfo")
    fun getPlayInfo(
        @Path("infraVideoId") infraVideoId: String,
    ): Call<VodPlayInfo>

    /**
     * live의 재생 정보
     */
    @GET("/video/v1.2/lives/{videoId}/playInfo")
    fun getLivePlayInfo(
        @Path("videoId") videoId: Long,
        @Query("deviceId") deviceId: String? = null,
        @Query("gcc") gcc: String? = null,
    ): Call<LivePlayInfo>


    /**
     * live의 status 정보
     */
    @GET("/video/v1.1/lives/{videoId}/status")
    fun getLiveStatus(
        @Path("videoId") videoId: Long,
    ): Call<LiveStatus>


    /**
     * live의 status 정보
     */
    @GET("/video/v1.1/lives/{videoId}/paid-status")
    fun getPaidLiveStatus(
        @Path("videoId") videoId: Long,
        @Query("deviceId") deviceId: String? = null,
    ): Call<LiveStatus>


    /**
     * Rehearsal 의 재생 정보 요청
     */
    @GET("/video/v1.0/rehearsals/{rehearsalSeq}/playInfo")
    fun getRehearsalPlayInfo(
        @Path("rehearsalSeq") rehearsalSeq: Long,
    ): Call<RehearsalPlayInfo>

}
