/*
 * Declares the home screen endpoints, general and per community.
 */
package co.valmetro.tv.evlera.data.datasource.remote.api

import co.valmetro.tv.evlera.data.datasource.remote.model.Home

import retrofit2.http.GET
import retrofit2.http.Path

interface HomeApiService {
    @GET("home")
    suspend fun requestLoginHome(): Home

    /**
     * Shares the home path with requestLoginHome, so any difference between the two comes from the
     * client they are created on.
     */
    @GET("home")
    suspend fun requestNotLoginHome(): Home

    @GET("communities/{communityId}/home")
    suspend fun requestCommunitiesHome(@Path("communityId") communityId: Int): Home
}
