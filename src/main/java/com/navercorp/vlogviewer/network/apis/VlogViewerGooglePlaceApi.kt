/*
 * Two GET lookups for Google location data on the make route: a static map result for a set of
 * markers, and one place's details by place_id and language.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.network.model.VlogGooglePlaceDetailResponse
import com.navercorp.vlogviewer.network.model.VlogGoogleStaticMapResultModel

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

internal interface VlogViewerGooglePlaceApi {

    /**
     * Each list element becomes its own repeated query parameter, as markers=a&markers=b, while a
     * null iconUrls drops that parameter from the URL.
     */
    @Headers("apigw-routing-key: make")
    @GET("make/v1/location/google/staticmap")
    fun getStaticMapUrl(
        @Query("clientKey") clientKey: String,
        @Query("iconUrls") iconUrls: List<String>?,
        @Query("language") language: String,
        @Query("markers") markers: List<String>,
        @Query("size") size: String
    ): Single<VlogGoogleStaticMapResultModel>

    @Headers("apigw-routing-key: make")
    @GET("make/v1/location/google/place/details")
    fun getPlaceDetail(
        @Query("place_id") placeId: String,
        @Query("language") language: String
    ): Single<VlogGooglePlaceDetailResponse>
}
