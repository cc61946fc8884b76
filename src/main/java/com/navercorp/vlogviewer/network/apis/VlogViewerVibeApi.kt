/*
 * Fetches Vibe track details for several ids in one GET; each id becomes a repeated trackIds query
 * parameter, and the Single emits a list of details.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.network.model.VlogVibeDetailResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

internal interface VlogViewerVibeApi {

    @Headers("apigw-routing-key: make")
    @GET("make/v1/vibe/tracks")
    fun getVibeDetail(
        @Query("trackIds") trackIds: List<Int>
    ): Single<List<VlogVibeDetailResponse>>
}
