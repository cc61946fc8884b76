/*
 * Posts one play-statistics request as the body to stat/v1/play and emits the parsed response
 * once.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.network.model.VlogPlayStatisticsRequest
import com.navercorp.vlogviewer.network.model.VlogStatisticsResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface VlogViewerStatisticsApi {

    /**
     * Omitting platform sends platform=and, not the android value that the play-count endpoint
     * uses.
     */
    @Headers("apigw-routing-key: stat")
    @POST("stat/v1/play")
    fun postPlayStatistics(
        @Body playStatisticsRequest: VlogPlayStatisticsRequest,
        @Query("platform") platform: String = "and"
    ): Single<VlogStatisticsResponse>
}
