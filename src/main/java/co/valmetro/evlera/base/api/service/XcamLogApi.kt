/*
 * Posts XCam filter usage data as an XcamFilterLogBody and reads no response body beyond success
 * or failure.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.post.request.XcamFilterLogBody
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@ApiConfig(
    appId = Enabled.True,
    debug = Enabled.True
)
interface XcamLogApi {

    /**
     * XCam 사용 데이터 전송
     */
    @POST("/users/v1.0/xcam/log")
    fun sendXcamLog(
        @Body body: XcamFilterLogBody
    ): Call<Unit>
}
