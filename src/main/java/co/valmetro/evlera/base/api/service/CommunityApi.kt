/*
 * Declares the community endpoints as a Retrofit service: Retrofit generates the implementation,
 * and each method returns a Call that sends nothing until it is executed or enqueued. Listing
 * calls page by an after cursor, or by a pageNo for search, and wrap results in WResponse or
 * WPageNoResponse, while single lookups return the model directly. Most methods give fields or
 * fieldSet a default, so Kotlin callers get that trimmed response unless they pass another list.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.CommunityIdOnly
import co.valmetro.evlera.base.model.community.community.CommunityOnAirLive
import co.valmetro.evlera.base.model.community.community.request.CommunityFilterType
import co.valmetro.evlera.base.model.response.WPageNoResponse
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface CommunityApi {
    @GET("/community/v1.0/communities")
    fun getCommunities(
        @Query("after") after: String?,
        @Query("limit") limit: Int?,
        @Query("filterType") filterType: CommunityFilterType,
        @Query("fields") field: String = "communityId,communityName,logoImage,availableActions"
    ): Call<WResponse<Community>>

    /**
     * Retrofit replaces {communityId} inside the segment, so communityId 42 requests
     * /community/v1.0/community-42; a null fields is left out of the query.
     */
    @GET("/community/v1.0/community-{communityId}")
    fun getCommunity(
        @Path("communityId") communityId: Long,
        @Query("fieldSet") fieldSet: String? = "communityHomeV1",
        @Query("fields") field: String? = null
    ): Call<Community>

    @GET("/community/v1.0/communityIdByUrlPathArtistCode")
    fun getCommunityIdByCommunityKey(
        @Query("keyword") keyword: String
    ): Call<CommunityIdOnly>

    /**
     * Uses the same path as getCommunity, but asks only for the hasOnAirLivePost field and sends
     * no fieldSet.
     */
    @GET("/community/v1.0/community-{communityId}")
    fun getHasOnAirLivePost(
        @Path("communityId") communityId: Long,
        @Query("fields") field: String = "hasOnAirLivePost"
    ): Call<CommunityOnAirLive>

    @GET("/community/v1.0/joinedCommunities")
    fun getJoinedCommunities(
        @Query("after") after: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("fields") field: String = "communityId,communityName,logoImage,availableActions,lastArtistContentPublishedAt"
    ): Call<WResponse<Community>>

    @GET("/community/v1.0/search")
    fun getSearchCommunities(
        @Query("keyword") keyword: String,
        @Query("pageNo") pageNo: Int,
        @Query("limit") limit: Int,
        @Query("fields") field: String = "communityId,communityName,logoImage,availableActions"
    ) : Call<WPageNoResponse<Community>>
}
