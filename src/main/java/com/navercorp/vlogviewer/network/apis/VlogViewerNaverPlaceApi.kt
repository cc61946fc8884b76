/*
 * Retrofit endpoints for Naver place data on the make route: a sized static map, place info by
 * ids, and adding or removing a place keep. The companion helper makes no HTTP call; it wraps
 * creation of a map navigation Intent in a Single, so a missing handler app reaches the subscriber
 * as an error.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.network.model.VlogNaverPlaceInfoResponse
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceStaticMapResultModel
import com.navercorp.vlogviewer.network.model.VlogPlaceKeepRequest
import com.navercorp.vlogviewer.network.model.VlogPlacePostKeepResponse
import com.navercorp.vlogviewer.network.model.VlogPlaceRemoveKeepResponse

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface VlogViewerNaverPlaceApi {

    /**
     * markers is repeated once per list element in the query string, and the Int width, height and
     * zoom are sent as decimal text.
     */
    @Headers("apigw-routing-key: make")
    @GET("make/v1/location/naver/staticmap")
    fun getStaticMapUrl(
        @Query("height") height: Int,
        @Query("markers") markers: List<String>,
        @Query("width") width: Int,
        @Query("zoom") zoom: Int
    ): Single<VlogNaverPlaceStaticMapResultModel>

    @Headers("apigw-routing-key: make")
    @GET("make/v1/location/naver/getPlaceInfo/{ids}")
    fun getPlaceInfo(
        @Path("ids") ids: String
    ): Single<VlogNaverPlaceInfoResponse>

    @Headers("apigw-routing-key: make")
    @POST("make/v1/location/naver/keep")
    fun postPlaceKeep(
        @Body placeKeepRequest: VlogPlaceKeepRequest
    ): Single<VlogPlacePostKeepResponse>

    @Headers("apigw-routing-key: make")
    @HTTP(method = "DELETE", path = "make/v1/location/naver/keep/{ids}", hasBody = true)
    fun deletePlaceKeep(
        @Path("ids") ids: String,
        @Body placeKeepRequest: VlogPlaceKeepRequest
    ): Single<VlogPlaceRemoveKeepResponse>

    companion object {
        /**
         * An intent that starts map navigation to the coordinate (x is the longitude, y the
         * latitude); it fails when no app on the device handles it, and the caller then shows its
         * error.
         */
        fun createGoogleMapNavigationIntent(context: Context, x: Double, y: Double): Single<Intent> =
            Single.fromCallable {
                // The URI puts y before x, so x = 126.97 and y = 37.56 give
                // google.navigation:q=37.56,126.97; fromCallable defers this check to each
                // subscription.
                Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$y,$x")).also {
                    it.resolveActivity(context.packageManager) ?: throw ActivityNotFoundException(it.dataString)
                }
            }
    }
}
