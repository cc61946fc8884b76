/*
 * Fetches the service popups as a list of Popup, with Header.UserAgent and Header.DeviceId listed
 * as default headers.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.api.api.config.Header
import co.valmetro.evlera.base.model.popup.Popup
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@ApiConfig(
    appId = Enabled.True,
    debug = Enabled.True,
    defaultHeaders = [Header.UserAgent, Header.DeviceId],
)
/**
 * platform defaults to AOS, and passing null for it or for popupPlatform leaves that query
 * parameter out.
 */
interface ServicePopupApi {
    /**
     * Popup 정보
     */
    @GET("/popup/v1.0/popups/service")
    fun getServicePopup(
        @Query("platform") platform: String? = "AOS",
        @Query("popupPlatform") popupPlatform: String? = null
    ): Call<List<Popup>>
}
