/*
 * Retrofit endpoints returning RxJava Singles: two GET lookups keyed by the query string q, and a
 * like and its cancellation that share one service/content path and one request body type.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.network.model.VlogVibeLikeRequest
import com.navercorp.vlogviewer.network.model.VlogVibeLikeResponse
import com.navercorp.vlogviewer.network.model.VlogVibeLikeTokenResponse
import com.navercorp.vlogviewer.network.model.VlogVibeRequestLikeResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface VlogVibeLikeApi {
    @GET("v1/search/contents")
    fun getVibeLike(
        @Query("q") q: String
    ): Single<VlogVibeLikeResponse>

    @GET("v1/react/token")
    fun getVibeLikeToken(
        @Query("q") q: String
    ): Single<VlogVibeLikeTokenResponse>

    /**
     * When Kotlin callers omit serviceId, the first path segment becomes MUSIC; Retrofit
     * URL-encodes contentId into its own segment.
     */
    @POST("v1/services/{serviceId}/contents/{contentId}")
    fun requestVibeLike(
        @Path("serviceId") serviceId: String = "MUSIC",
        @Path("contentId") contentId: String,
        @Body body: VlogVibeLikeRequest
    ): Single<VlogVibeRequestLikeResponse>

    @HTTP(method = "DELETE", path = "v1/services/{serviceId}/contents/{contentId}", hasBody = true)
    fun requestVibeLikeCancel(
        @Path("serviceId") serviceId: String = "MUSIC",
        @Path("contentId") contentId: String,
        @Body body: VlogVibeLikeRequest
    ): Single<VlogVibeRequestLikeResponse>

}
