/*
 * Reads three banner lists: media banners for one community, a see-more banner and
 * notification-tab banners; only the media call takes a parameter.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.banner.Banner
import co.valmetro.evlera.base.model.banner.MediaBanner
import co.valmetro.evlera.base.model.banner.MoreBanner
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@ApiConfig(appId = Enabled.False, debug = Enabled.True)
interface BannerApi {

    @GET("/banner/v1.0/banners/media")
    fun mediaBannerList(@Query("communityId") communityId: Long): Call<List<MediaBanner>>

    /**
     * Returns a single MoreBanner object, not a list like the other two calls.
     */
    @GET("/banner/v1.0/banners/see-more")
    fun getMoreBannerList(): Call<MoreBanner>

    @GET("/banner/v1.0/banners/notification")
    fun notiTabBannerList(): Call<List<Banner>>
}
