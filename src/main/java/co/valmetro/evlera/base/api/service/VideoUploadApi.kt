/*
 * Requests an upload token and video id for a post, then reads the ingest status of that upload as
 * a raw String.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.video.upload.VideoUploadToken
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

@ApiConfig(
    debug = Enabled.True,
)
/**
 * type and appId have fixed defaults, so callers usually pass only id. uploadSessionKey is dropped
 * from the query when it is null.
 */
interface VideoUploadApi {

    /**
     * 비디오 아이디 발급
     */
    @GET("/cvideo/v1.0/cvideo/upload")
    fun getUploadTokenVideoId(
        @Query("type") type: String = "post",
        @Query("id") id: String,
        @Query("appId") appId: String = "YOUR_VIDEO_APP_ID"
    ): Call<VideoUploadToken>

    /**
     * 비디오 상태 요청
     */
    @Headers("accept: application/json;charset=UTF-8")
    @GET("/cvideo/v1.0/cvideo/ingestStatus")
    fun getIngestStatus(
        @Query("id") id: String,
        @Query("uploadSessionKey") uploadSessionKey: String?,
        @Query("type") type: String = "post",
        @Query("appId") appId: String = "YOUR_VIDEO_APP_ID"
    ): Call<String>

}
