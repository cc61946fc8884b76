/*
 * Declares the Retrofit endpoints for the notification feed and for push settings. The feed calls
 * list, mark read and delete activities and list the communities that have activities. The push
 * calls register and remove devices, log push opens and receipts, reset badges, and read or change
 * user, community and DM push configs. Each method returns a Call that sends nothing until it is
 * executed or enqueued. A null Query value is left out of the URL, so a call with the defaults
 * sends only count.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.directmessage.DmPushConfigBody
import co.valmetro.evlera.base.model.noti.DmPushConfigResponse
import co.valmetro.evlera.base.model.noti.NotiActivity
import co.valmetro.evlera.base.model.noti.NotiCommunityInfo
import co.valmetro.evlera.base.model.noti.PushConfig
import co.valmetro.evlera.base.model.noti.PushConfigBody
import co.valmetro.evlera.base.model.noti.PushConfigCommunity
import co.valmetro.evlera.base.model.noti.PushConfigCommunityBody
import co.valmetro.evlera.base.model.noti.PushConfigMarketingBody
import co.valmetro.evlera.base.model.noti.PushDeviceBody
import co.valmetro.evlera.base.model.noti.ReadActivityBody
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Marks appId and debug as Enabled.True, the same flags that NoticeApi and PhotoUploadApi set.
 */
@ApiConfig(
    appId = Enabled.True,
    debug = Enabled.True
)
interface NotiApi {

    /**
     * Only this method sets an explicit JSON UTF-8 accept header. Pass communityId to narrow the
     * feed, or leave it null to omit it. The next cursor is omitted when null.
     */
    @Headers("accept: application/json;charset=UTF-8")
    @GET("/noti/feed/v1.0/activities")
    fun activities(
        @Query("communityId") communityId: String? = null,
        @Query("count") count: Int = 20,
        @Query("next") next: String? = null
    ): Call<WResponse<NotiActivity>>

    /**
     * The default body is ReadActivityBody(true), so a call with only the id marks the activity
     * read. The Unit result means the response body is not parsed.
     */
    @PATCH("/noti/feed/v1.0/activities/{activityId}")
    fun readActivity(
        @Path("activityId") activityId: String,
        @Body body: ReadActivityBody = ReadActivityBody(true),
    ): Call<Unit>

    @DELETE("/noti/feed/v1.0/activities/{activityId}")
    fun deleteActivity(@Path("activityId") activityId: String): Call<Unit>

    /**
     * Registers the device with a PUT of the whole body. deletePushDevice removes the device by id
     * on the same path.
     */
    @PUT("/noti/push/v1.0/devices")
    fun pushDevice(@Body body: PushDeviceBody): Call<Unit>

    /**
     * Pages the same way as activities, but the default count is 100 instead of 20.
     */
    @GET("/noti/feed/v1.0/activities/community")
    fun communityFilter(
        @Query("count") count: Int = 100,
        @Query("next") next: String? = null
    ): Call<WResponse<NotiCommunityInfo>>

    /**
     * Reads the user's settings from userInfos. Three methods below write to this same path:
     * setPushConfigs and setMarketPushConfig use PATCH, and setInitialMarketingPushConfig uses
     * PUT.
     */
    @GET("/noti/push/v1.0/userInfos")
    fun getPushConfigs(): Call<PushConfig>

    /**
     * Takes a Long communityId, while activities takes the community id as a String.
     */
    @GET("/noti/push/v1.0/pushConfigs/communities/{communityId}")
    fun getCommunityPushConfigs(@Path("communityId") communityId: Long): Call<PushConfigCommunity>

    @GET("/noti/push/v1.0/pushConfigs/dms")
    fun getDmPushConfigs(): Call<DmPushConfigResponse>

    /**
     * Differs from receivePushLog only in the open path segment. Both take a Long pushId and a
     * String deviceId.
     */
    @PATCH("/noti/push/v1.0/open/{pushId}/device/{deviceId}")
    fun openPushLog(
        @Path("pushId") pushId: Long,
        @Path("deviceId") deviceId: String,
    ): Call<Unit>

    @PATCH("/noti/push/v1.0/receive/{pushId}/device/{deviceId}")
    fun receivePushLog(@Path("pushId") pushId: Long, @Path("deviceId") deviceId: String): Call<Unit>

    @DELETE("/noti/push/v1.0/devices/{deviceId}/badges")
    fun resetBadgeCount(@Path("deviceId") deviceId: String): Call<Unit>

    @PATCH("/noti/push/v1.0/pushConfigs/communities/{communityId}")
    fun setCommunityPushConfigs(
        @Path("communityId") communityId: Long,
        @Body body: PushConfigCommunityBody
    ): Call<Unit>

    /**
     * Changes the config for one DM thread, identified by wdmId.
     */
    @PATCH("/noti/push/v1.0/pushConfigs/dms/{wdmId}")
    fun setDmPushConfig(@Path("wdmId") wdmId: String, @Body body: DmPushConfigBody): Call<Unit>

    /**
     * Sends the same DmPushConfigBody type, but the path ends at dms/ with no id.
     */
    @PATCH("/noti/push/v1.0/pushConfigs/dms/")
    fun setDmPushConfigs(@Body body: DmPushConfigBody): Call<Unit>

    @PATCH("/noti/push/v1.0/userInfos")
    fun setPushConfigs(@Body body: PushConfigBody): Call<Unit>

    @PUT("/noti/push/v1.0/userInfos")
    fun setInitialMarketingPushConfig(@Body body: PushConfigBody): Call<Unit>

    /**
     * Shares the path and verb of setPushConfigs but sends a PushConfigMarketingBody.
     */
    @PATCH("/noti/push/v1.0/userInfos")
    fun setMarketPushConfig(@Body body: PushConfigMarketingBody): Call<Unit>

    @DELETE("/noti/push/v1.0/devices/{deviceId}")
    fun deletePushDevice(@Path("deviceId") deviceId: String): Call<Unit>
}
