/*
 * Keeps or unkeeps a shopping product through the same make/v1/keep path and request body type,
 * and fetches product details by productNo.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.network.model.VlogRemoteShoppingProductDetail
import com.navercorp.vlogviewer.network.model.VlogShoppingKeepModel
import com.navercorp.vlogviewer.network.model.VlogShoppingProductRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface VlogViewerShoppingApi {

    @Headers("apigw-routing-key: make")
    @POST("make/v1/keep")
    fun keepShoppingItem(
        @Body productRequest: VlogShoppingProductRequest
    ): Single<VlogShoppingKeepModel>

    @Headers("apigw-routing-key: make")
    @HTTP(method = "DELETE", path = "make/v1/keep", hasBody = true)
    fun unkeepShoppingItem(
        @Body productRequest: VlogShoppingProductRequest
    ): Single<VlogShoppingKeepModel>

    /**
     * A POST with only a query parameter; Retrofit sends it with an empty request body.
     */
    @Headers("apigw-routing-key: make")
    @POST("make/v1/productDetails")
    fun getProductDetail(
        @Query("productNo") productNo: String
    ): Single<VlogRemoteShoppingProductDetail>
}
