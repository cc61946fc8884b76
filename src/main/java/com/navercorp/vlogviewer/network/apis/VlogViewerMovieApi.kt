/*
 * Fetches one movie's details by mcode as an RxJava Single, with the apigw-routing-key header
 * value matching the make/ path prefix.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.network.model.VlogMovieDetailResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

internal interface VlogViewerMovieApi {

    @Headers("apigw-routing-key: make")
    @GET("make/v1/movies/{mcode}")
    fun getMovieDetail(
        @Path("mcode") mcode: String
    ): Single<VlogMovieDetailResponse>
}
