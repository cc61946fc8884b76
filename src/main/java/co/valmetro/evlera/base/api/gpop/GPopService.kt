/*
 * Retrofit definition of the single GET endpoint, with four query parameters added to the URL. The
 * path starts with a slash, so Retrofit resolves it from the host root and ignores any path in the
 * base URL.
 */
package co.valmetro.evlera.base.api.gpop

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GPopService {
    @GET(CONNECTIONS_PATH)
    fun load(
        @Query(SERVICE_ID_PARAM) serviceId: String,
        @Query(REGION_CODE_PARAM) regionCode: String,
        @Query(BUILD_DATE_PARAM) buildDate: Long,
        @Query(APP_VERSION_PARAM) appVersion: Int = 2
    ): Call<String>

    companion object {
        const val CONNECTIONS_PATH = "/gpop/v1/connections.json"

        const val SERVICE_ID_PARAM = "serviceId"
        const val BUILD_DATE_PARAM = "buildDate"
        const val REGION_CODE_PARAM = "regionCode"
        const val APP_VERSION_PARAM = "appVersion"
    }
}
