/*
 * imageSessionKey returns a SessionKey for a type and id, with type defaulting to post.
 * checkImageOk posts type, id and an image url as query parameters with no body. Its result is
 * Unit, so nothing is parsed.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.video.upload.SessionKey
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Sets the same appId and debug flags as NotiApi.
 */
@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface PhotoUploadApi {

    /**
     * 이미지 업로드 세션 키
     */
    @GET("/cphoto/v1.0/cphoto/sessionKey")
    fun imageSessionKey(
        @Query("type") type: String = "post",
        @Query("id") id: String
    ): Call<SessionKey>

    /**
     * 이미지 확인
     */
    @POST("/cphoto/v1.0/cphoto/ok")
    fun checkImageOk(
        @Query("type") type: String,
        @Query("id") id: String,
        @Query("url") url: String
    ): Call<Unit>
}
