package com.navercorp.vlogviewer.network.apis

import io.reactivex.Completable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path

internal interface VlogViewerMomentApi {
    /**
     * Both calls return Completable, with no typed response model; updateMoment sends a prebuilt
     * RequestBody, which Retrofit writes without a converter.
     */
    @Headers("apigw-routing-key: save")
    @PATCH("save/v1/moment/{momentId}")
    fun updateMoment(
        @Path("momentId") momentId: Long,
        @Body momentDoc: RequestBody
    ): Completable

    @Headers("apigw-routing-key: save")
    @DELETE("save/v1/moment/{momentId}")
    fun deleteMoment(
        @Path("momentId") momentId: Long
    ): Completable
}
