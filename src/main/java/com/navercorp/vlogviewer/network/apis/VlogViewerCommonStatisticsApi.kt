/*
 * Sends a common play-statistics request as the POST body and emits the parsed response as a
 * single value; the stat header value matches the stat/ path prefix.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.model.VlogCommonPlayStatisticsRequest
import com.navercorp.vlogviewer.model.VlogCommonPlayStatisticsResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface VlogViewerCommonStatisticsApi {

    @Headers("apigw-routing-key: stat")
    @POST("stat/v1/play/commonstat")
    fun postCommonStatistics(
        @Body vlogCommonPlayStatisticsRequest: VlogCommonPlayStatisticsRequest
    ): Single<VlogCommonPlayStatisticsResponse>
}
