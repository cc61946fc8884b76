/*
 * Uploads one image as multipart to an absolute https URL built from server, sessionKey and index.
 * An absolute URL overrides the base URL. The session key is sent twice, once in the path and once
 * as a query, from two separate arguments. A null imageFileName part is skipped.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.api.api.config.Header
import config.ApiConfig
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Turns off hmac and defaultQuery and keeps only the UserAgent default header, unlike the other
 * services.
 */
@ApiConfig(
    hmac = Enabled.False,
    defaultQuery = Enabled.False,
    defaultHeaders = [Header.UserAgent]
)
interface PhotoInfraUploadApi {

    /**
     * 이미지 업로드
     */
    @Multipart
    @POST("https://{server}/{sessionKey}/simpleUpload/{index}")
    @Headers("Accept: application/json")
    fun uploadImage(
        @Path("server") server: String,
        @Path("sessionKey") sessionKey2: String,
        @Path("index") index: Int,
        @Query("userId") userId: String,
        @Query("sessionKey") sessionKey1: String,
        @Query("autorotate") autorotate: Boolean = true,
        @Part imageFileName: MultipartBody.Part?,
        @Part image: MultipartBody.Part,
    ): Call<String>
}
