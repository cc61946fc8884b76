/*
 * Declares Retrofit calls that approve or punish one direct message by its id in the path, and one
 * that sends a message by posting a DmSendMessageBody. It sits beside DmApi, whose sendMessage
 * takes the same body type but targets the v1.0 messages path instead of v1.1.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.directmessage.DmMessage
import co.valmetro.evlera.base.model.directmessage.DmPunishBody
import co.valmetro.evlera.base.model.directmessage.DmSendMessageBody
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface DmArtistApi {
    @PATCH("/dm/v1.0/messages/{messageId}/approve")
    fun approveMessage(
        @Path("messageId") messageId: Long
    ): Call<Unit>

    @POST("/dm/v1.0/messages/{messageId}/punish")
    fun reportMessage(
        @Path("messageId") messageId: Long,
        @Body body: DmPunishBody
    ): Call<Unit>

    @POST("/dm/v1.1/messages")
    fun sendMessage(
        @Body sendMessage: DmSendMessageBody
    ): Call<DmMessage>
}
