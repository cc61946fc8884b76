/*
 * Reads the current user's account and profile data, starts an account sync, and reads or posts
 * the paid service terms agreement. getMyAccountInfo sends sync=false unless the caller passes
 * true.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.login.AccountSync
import co.valmetro.evlera.base.model.login.MyAccountInfo
import co.valmetro.evlera.base.model.login.MyInfo
import co.valmetro.evlera.base.model.terms.PaidServiceAgreement
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@ApiConfig(
    appId = Enabled.True,
    debug = Enabled.True
)
interface UserApi {

    /**
     * 마이계정 정보
     */
    @GET("/users/v1.0/users/account/me")
    fun getMyAccountInfo(
        @Query("sync") sync: Boolean = false,
    ): Call<MyAccountInfo>

    /**
     * 마이계정 정보 동기화 시작
     */
    @POST("/users/v1.0/users/account/sync")
    fun postAccountSync(
    ): Call<AccountSync>

    /**
     * 내 정보
     */
    @GET("/users/v1.0/users/me")
    fun getMyInfo(
    ): Call<MyInfo>

    /**
     * GET and POST share this path and both return a PaidServiceAgreement, so the HTTP verb alone
     * separates the two calls.
     */
    @GET("/users/v1.0/users/terms/paidservice")
    fun getPaidServiceTerms(
    ): Call<PaidServiceAgreement>

    /**
     * 이용약관.
     */
    @POST("/users/v1.0/users/terms/paidservice")
    fun postPaidServiceTerms(
    ): Call<PaidServiceAgreement>


}
