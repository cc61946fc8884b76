/*
 * Declares a single Retrofit GET that fetches the popup for a community, sending the community id
 * and a platform value that defaults to AOS.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.popup.Popup
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface CommunityPopupApi {
    @GET("/popup/v1.1/popups/community")
    fun getCommunityPopup(
        @Query("communityId") communityId: Long,
        @Query("platform") platform: String = "AOS"
    ): Call<Popup>
}
