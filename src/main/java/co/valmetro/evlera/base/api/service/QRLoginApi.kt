/*
 * Sends a QR login request as a JSON PUT to a full URL given on each call, and reads the reply as
 * QRLogin.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.qrlogin.QRLogin
import co.valmetro.evlera.base.model.qrlogin.QRLoginRequest
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Url

@ApiConfig(
    appId = Enabled.False,
    debug = Enabled.False,
    defaultQuery = Enabled.False,
    hmac = Enabled.False,
)
interface QRLoginApi {

    @PUT
    @Headers("Content-type: application/json;charset=UTF-8")
    fun requestQRLogin(
        @Url url: String,
        @Body qrLoginRequest: QRLoginRequest
    ): Call<QRLogin>

}
