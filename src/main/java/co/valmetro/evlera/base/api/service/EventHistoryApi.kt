/*
 * Declares Retrofit calls that read and delete media viewing history and read playback progress
 * for videos.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.community.media.MediaProgress
import co.valmetro.evlera.base.model.community.media.request.MediaHistoryDelete
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface EventHistoryApi {

    /**
     * When communityId is left at its null default, Retrofit omits the query parameter.
     */
    @GET("/event-history/view/v1.0/history")
    fun communityMediaHistory(@Query(value = "communityId") communityId: Long? = null): Call<MediaHistory>

    @HTTP(method = "DELETE", path = "/event-history/view/v1.1/history", hasBody = true)
    fun deleteCommunityMediaHistory(
        @Body body: MediaHistoryDelete
    ): Call<Unit>

    @GET("/event-history/view/v1.0/progress")
    fun mediaProgressHistory(@Query(value = "videoIds") videoIds: String): Call<MediaProgress>
}
