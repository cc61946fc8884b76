/*
 * Declares two Retrofit calls, one POST and one GET. Each takes its full URL at call time through
 * @Url and returns a Call of LoginInfo.
 */
package co.valmetro.evlera.base.api.servicetv

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.tv.LoginInfo
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

@ApiConfig(
    debug = Enabled.True,
    appId = Enabled.True
)
interface LoginApi {

    @POST
    fun requestLoginInfo(@Url url: String): Call<LoginInfo>

    @GET
    fun requestCheckLogin(@Url url: String): Call<LoginInfo>
}
