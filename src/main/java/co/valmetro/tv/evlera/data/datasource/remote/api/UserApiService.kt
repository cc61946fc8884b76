/*
 * Declares the user endpoints that UserRetrofitManager calls: profile, QR login and settings read
 * and write.
 */
package co.valmetro.tv.evlera.data.datasource.remote.api

import co.valmetro.tv.evlera.data.datasource.remote.model.SesseionId
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingRequest
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.UserInfo

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface UserApiService {
    @GET("users/me")
    suspend fun requestUserInfo(): UserInfo

    /**
     * The SesseionId body is serialized as the request JSON; with no return type, success is a
     * call that does not throw.
     */
    @PUT("users/qr-login")
    suspend fun requestQrLogin(@Body sessionId: SesseionId)

    @GET("users/setting")
    suspend fun requestSetting(): SettingResponse

    /**
     * Settings share one path: GET reads them as SettingResponse, and PUT sends a SettingRequest
     * and returns nothing.
     */
    @PUT("users/setting")
    suspend fun requestModifySetting(@Body settingRequest: SettingRequest)
}
