/*
 * Talks directly to a video upload server. A caller opens an upload session, either plain or for a
 * given service and video id, and then sends the file as multipart form parts. Each URL names its
 * own http host through the server path value, so the base URL is ignored.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.api.api.config.Header
import co.valmetro.evlera.base.model.video.upload.Session
import co.valmetro.evlera.base.model.video.upload.SessionBody
import co.valmetro.evlera.base.model.video.upload.Upload
import co.valmetro.evlera.base.model.video.upload.VideoServer
import config.ApiConfig
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

@ApiConfig(
    hmac = Enabled.False,
    defaultQuery = Enabled.False,
    defaultHeaders = [
        Header.UserAgent
    ]
)
interface VideoInfraUploadApi {

    /**
     * 비디오 세션 키 요청
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("http://{server}/upload/v2/sessions")
    fun session(@Path("server") server: VideoServer?, @Body body: SessionBody?): Call<Session?>

    /**
     * server is written into the host through its string form. A null server or a null body makes
     * Retrofit throw IllegalArgumentException when the request is built, because path and body
     * values must not be null.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("http://{server}/{requestServiceId}/upload/v4/{videoId}/sessions")
    fun sessionKey(
        @Path("server") server: VideoServer?,
        @Path("requestServiceId") reqeustServiceId: Int,
        @Path("videoId") videoId: String,
        @Body body: SessionBody?
    ): Call<Session?>

    /**
     * 비디오 업로드 요청
     */
    @ApiConfig(
        debug = Enabled.False,
    )
    /**
     * Every part is nullable, and Retrofit skips a null part, so the request carries only the
     * parts that are given. This method also carries its own ApiConfig with debug set to False.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("http://{server}/upload/v1/files")
    fun upload(
        @Path("server") server: String?,
        @Part fileName: MultipartBody.Part?,
        @Part fileSize: MultipartBody.Part?,
        @Part key: MultipartBody.Part?,
        @Part chunkIndex: MultipartBody.Part?,
        @Part chunkSize: MultipartBody.Part?,
        @Part currentChunkSize: MultipartBody.Part?,
        @Part chunkUpload: MultipartBody.Part?,
        @Part file: MultipartBody.Part?
    ): Call<Upload?>

}
