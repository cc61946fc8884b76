/*
 * Declares the Retrofit reads for notices. getNotices fetches a community's notices and pages with
 * limit and after, and both are omitted when null. getPinnedNotices returns at most 3 pinned
 * notices by default. getServiceNotices and getNotice cover service-wide notices and one notice by
 * id. getLastPublishedAtNotice asks only for the lastPublishedAt field. getServiceNotices has no
 * leading slash, so Retrofit resolves it against the base URL's path, while the other paths
 * resolve from the host root.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.community.community.notice.NoticeLastPublishedAt
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Sets the same appId and debug flags as NotiApi.
 */
@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface NoticeApi {

    /**
     * 커뮤니티 공지
     */
    @GET("/notice/v1.0/community-{communityId}/notices")
    fun getNotices(
        @Path("communityId") communityId: Long,
        @Query("limit") limit: Int? = null,
        @Query("after") after: String? = null,
        @Query("fieldSet") fieldSet: String = "noticesV1"
    ): Call<WResponse<Notice>>


    /**
     * 커뮤니티 핀 공지
     */
    @GET("/notice/v1.0/community-{communityId}/pinnedNotices")
    fun getPinnedNotices(
        @Path("communityId") communityId: Long,
        @Query("limit") limit: Int = 3,
        @Query("fieldSet") field: String = "noticeV1"
    ): Call<WResponse<Notice>>

    /**
     * 서비스 공지
     */
    @GET("notice/v1.0/notices")
    fun getServiceNotices(
        @Query("fieldSet") fieldSet: String = "noticeV1"
    ): Call<WResponse<Notice>>

    /**
     * 공지 상세
     */
    @GET("/notice/v1.0/notice-{noticeId}")
    fun getNotice(
        @Path("noticeId") noticeId: Long,
        @Query("fieldSet") fieldSet: String = "noticeV1"
    ): Call<Notice>

    /**
     * 최신 공지 발행 날짜
     */
    @GET("/notice/v1.0/notice")
    fun getLastPublishedAtNotice(
        @Query("fields") fields: String = "lastPublishedAt",
    ): Call<NoticeLastPublishedAt>
}
