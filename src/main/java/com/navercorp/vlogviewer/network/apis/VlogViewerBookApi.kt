/*
 * Fetches one book's details by bid as an RxJava Single; the apigw-routing-key header value
 * matches the make/ path prefix.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.network.model.VlogBookDetailResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

internal interface VlogViewerBookApi {

    @Headers("apigw-routing-key: make")
    @GET("make/v1/books/{bid}")
    fun getBookDetail(
        @Path("bid") bid: String
    ): Single<VlogBookDetailResponse>
}
