/*
 * Resolves playback and download information for videos: three calls address a cvideo by string
 * id, and two DM calls address an infrastructure video id that also needs the room and message
 * ids.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.post.DownloadInfos
import co.valmetro.evlera.base.model.directmessage.DmDownloadInfos
import co.valmetro.evlera.base.model.video.cvideo.AttachmentPlayInfo
import com.naver.prismplayer.api.playinfo.PlayInfo
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface CVideoApi {

    /**
     * Returns a list of PlayInfo, whereas playInfo3 returns one AttachmentPlayInfo.
     */
    @GET("/cvideo/v1.0/cvideo-{cVideoId}/playInfo")
    fun getPlayInfos(@Path("cVideoId") cVideoId: String): Call<List<PlayInfo>>

    @GET("/cvideo/v1.0/cvideo-{cVideoId}/downloadInfo")
    fun getDownloadInfo(@Path("cVideoId") cVideoId: String): Call<DownloadInfos>

    @GET("/cvideo/v1.0/cvideo-{cVideoId}/playInfo3")
    fun getPlayInfoV3(@Path("cVideoId") cVideoId: String): Call<AttachmentPlayInfo>

    /**
     * The infraVideoId placeholder receives videoId; roomId and messageId are both required, as
     * non-null Long values cannot be omitted.
     */
    @GET("/dm/v1.0/video/{infraVideoId}/playInfo")
    fun getDmPlayInfo(
        @Path("infraVideoId") videoId: String,
        @Query("roomId") roomId: Long,
        @Query("messageId") messageId: Long
    ): Call<AttachmentPlayInfo>

    /**
     * Same addressing as getDmPlayInfo, returning DM-specific download data.
     */
    @GET("/dm/v1.0/video/{infraVideoId}/downloadInfo")
    fun getDmDownloadInfo(
        @Path("infraVideoId") videoId: String,
        @Query("roomId") roomId: Long,
        @Query("messageId") messageId: Long
    ): Call<DmDownloadInfos>
}
