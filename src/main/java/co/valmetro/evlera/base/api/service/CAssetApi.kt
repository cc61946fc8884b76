/*
 * Pages through a community's fan letter stickers and templates; both calls share the same cursor
 * and limit parameters and return a WResponse page.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.fanletter.FanLetterSticker
import co.valmetro.evlera.base.model.community.fanletter.FanLetterTemplate
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface CAssetApi {
    /**
     * Stickers use the v1.1 path while templates stay on v1.0. A null after is left out of the
     * query, and limit defaults to 30 per page.
     */
    @GET("/casset/v1.1/community-{communityId}/fanLetter/stickers")
    fun getFanLetterStickers(
        @Path("communityId") communityId: Long,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 30
    ): Call<WResponse<FanLetterSticker>>

    @GET("/casset/v1.0/community-{communityId}/fanLetter/templates")
    fun getFanLetterTemplates(
        @Path("communityId") communityId: Long,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 30
    ): Call<WResponse<FanLetterTemplate>>
}
