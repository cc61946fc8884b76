/*
 * Increments a moment's play count with a PUT whose path carries the naverId and momentId.
 */
package com.navercorp.vlogviewer.network.apis

import com.navercorp.vlogviewer.network.model.VlogPlayCountResponse

import io.reactivex.Single

import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface VlogViewerPlayCountApi {

    /**
     * Kotlin callers that omit platform send platform=android as a query parameter.
     */
    @Headers("apigw-routing-key: misc")
    @PUT("misc/v1/playCount/{naverId}/{momentId}")
    fun increaseMomentPlayCount(
        @Path("naverId") naverId: String,
        @Path("momentId") momentId: Long,
        @Query("platform") platform: String = "android"
    ): Single<VlogPlayCountResponse>
}
