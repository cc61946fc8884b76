/*
 * Wraps UserApiService for the user base URL from DataConfig, handing each suspend call a service
 * built with the token AuthManager returns for the stored application context. The token is read
 * again on every call rather than kept, so a token change is picked up by the next request.
 * Results and exceptions from the service pass straight through. The QR login call gets its
 * service from createUserQrLoginApi instead of createApi.
 */
package co.valmetro.tv.evlera.data.datasource.remote

import android.content.Context

import co.valmetro.tv.evlera.common.DataConfig
import co.valmetro.tv.evlera.data.datasource.remote.api.UserApiService
import co.valmetro.tv.evlera.data.datasource.remote.model.SesseionId
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingRequest
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.UserInfo
import co.valmetro.tv.evlera.manager.AuthManager

import retrofit2.http.GET

class UserRetrofitManager(val applicationContext: Context) : RetrofitManager(DataConfig.Url.BASE_URL_USER) {

    suspend fun requestUserInfo(): UserInfo =
            createApi(UserApiService::class.java, AuthManager.getToken(applicationContext)).requestUserInfo()

    /**
     * Returns whatever the service's requestQrLogin returns, which is Unit, so success is known
     * only by the call finishing without an exception.
     */
    suspend fun requestQrLogin(sessionId: SesseionId) =
            createUserQrLoginApi(
                    UserApiService::class.java,
                    AuthManager.getToken(
                            applicationContext
                    )
            ).requestQrLogin(sessionId)

    @GET("users/setting")
    suspend fun requestSetting(): SettingResponse =
            createApi(UserApiService::class.java, AuthManager.getToken(applicationContext)).requestSetting()

    suspend fun requestModifySetting(settingRequest: SettingRequest) = createApi(
            UserApiService::class.java,
            AuthManager.getToken(applicationContext)
    ).requestModifySetting(settingRequest)

}
