/*
 * Declares one Retrofit call that fetches the init state, with requestId left out of the query
 * when null.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.init.InitStateResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@ApiConfig(debug = Enabled.True)
interface InitApi {

    @GET("/init/v1.0/state")
    fun init(
        @Query("requestId") requestId: String? = null
    ) : Call<InitStateResponse>
}
