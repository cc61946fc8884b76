/*
 * Wraps the two QR requests of AuthApiService against the auth base URL. It builds the service
 * through createAuthApi on every call instead of keeping one instance.
 */
package co.valmetro.tv.evlera.data.datasource.remote

import android.content.Context
import co.valmetro.tv.evlera.common.DataConfig
import co.valmetro.tv.evlera.data.datasource.remote.api.AuthApiService
import co.valmetro.tv.evlera.data.datasource.remote.model.QrGenerateResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.QrStatusResponse

class AuthRetrofitManager(val applicationContext: Context) : RetrofitManager(DataConfig.Url.BASE_AUTH_URL) {
    suspend fun requestQrGenerate(): QrGenerateResponse {
        val authApiService = createAuthApi(AuthApiService::class.java)
        return authApiService.requestQrGenerate()
    }

    /**
     * pollingUrl comes from the caller and is passed to AuthApiService unchanged; nothing here
     * builds or checks it.
     */
    suspend fun requestQrStatus(pollingUrl: String): QrStatusResponse {
        val authApiService = createAuthApi(AuthApiService::class.java)
        return authApiService.requestQrStatus(pollingUrl)
    }

}
