/*
 * Fetches a community's artistpedia content and its link data, both addressed by the numeric
 * community id in the path.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.artistpedia.link.ArtistpediaLink
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface ArtistpediaApi {

    /**
     * cardTypes is sent as one string; the response stays a raw String, so parsing is left to the
     * caller.
     */
    @GET("/artistpedia/v1.0/community-{communityId}/artistpedia")
    fun getArtistpedia(
        @Path("communityId") communityId: Long,
        @Query("cardTypes") cardTypes: String
    ): Call<String>

    @GET("/artistpedia/v1.0/community-{communityId}/artistpedia/link")
    fun getArtistpediaLink(
        @Path("communityId") communityId: Long,
        @Query("fields") fields: String = "links,community,shareUrl"
    ): Call<ArtistpediaLink>
}
