/*
 * Covers a chat's message paging, deletion and reporting, all keyed by a string chatId in the
 * path. Both report calls hit the same endpoint and differ only in the body they send.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.chat.ChatInfo
import co.valmetro.evlera.base.model.chat.ChatInfoWithAction
import co.valmetro.evlera.base.model.chat.ChatMessageCompat
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface ChatApi {

    /**
     * A null after omits the cursor; the Kotlin default pageSize is 15 here but 10 for artist
     * messages.
     */
    @GET("/chat/v1.0/chat-{chatId}/messages")
    fun getMessageList(
        @Path("chatId") chatId: String,
        @Query("after") after: String? = null,
        @Query("limit") pageSize: Int = 15
    ): Call<WResponse<ChatMessageCompat>>

    @GET("/chat/v1.0/chat-{chatId}/artistMessages")
    fun getArtistMessageList(
        @Path("chatId") chatId: String,
        @Query("after") after: String? = null,
        @Query("limit") pageSize: Int = 10
    ): Call<WResponse<ChatMessageCompat>>

    @HTTP(method = "DELETE", path = "/chat/v1.0/chat-{chatId}/message", hasBody = true)
    fun deleteChat(
        @Path("chatId") chatId: String,
        @Body messageInfo: ChatInfo
    ): Call<Unit>

    @POST("/chat/v1.0/chat-{chatId}/report")
    fun reportChat(
        @Path("chatId") chatId: String,
        @Body messageInfo: ChatInfo
    ): Call<ReportResponse>

    /**
     * Same URL as reportChat, but the body is a ChatInfoWithAction.
     */
    @POST("/chat/v1.0/chat-{chatId}/report")
    fun reportChatWithAction(
        @Path("chatId") chatId: String,
        @Body chatInfoWithAction: ChatInfoWithAction
    ): Call<ReportResponse>
}
