/*
 * Uploads analytics log text by POST; the target URL and headers come from each call, and
 * Call<Unit> leaves only success or failure to inspect.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

@ApiConfig(
    appId = Enabled.False,
    debug = Enabled.False,
    defaultQuery = Enabled.False,
    hmac = Enabled.False
)
interface AnalyticsLogApi {

    /**
     * An absolute url replaces the base URL entirely.
     */
    @POST
    fun sendLog(
        @HeaderMap headerMap: Map<String, String>,
        @Url url: String,
        @Body log: String
    ): Call<Unit>

    @POST
    fun sendlogs(
        @HeaderMap headerMap: Map<String, String>,
        @Url url: String,
        @Body logs: String
    ): Call<Unit>
}
