/*
 * Declares the direct-message endpoints as a Retrofit service, covering bookmarks, rooms and their
 * messages, subscriptions, translation and photo or video upload. Every method returns a Call that
 * does nothing until it is executed or enqueued, and actions whose reply is not read use
 * Call<Unit>. Paged lists move with string cursors: after goes forward and prev goes back.
 * Nullable query parameters default to null in most methods, and Retrofit omits null values, so a
 * caller can send only the cursor or filter it needs.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.directmessage.Dm
import co.valmetro.evlera.base.model.directmessage.DmChatSearch
import co.valmetro.evlera.base.model.directmessage.DmChatSearchBody
import co.valmetro.evlera.base.model.directmessage.DmCheckMessageBody
import co.valmetro.evlera.base.model.directmessage.DmCommunity
import co.valmetro.evlera.base.model.directmessage.DmCommunityType
import co.valmetro.evlera.base.model.directmessage.DmFavorite
import co.valmetro.evlera.base.model.directmessage.DmFavoriteBase
import co.valmetro.evlera.base.model.directmessage.DmFavoriteBody
import co.valmetro.evlera.base.model.directmessage.DmMedia
import co.valmetro.evlera.base.model.directmessage.DmMessage
import co.valmetro.evlera.base.model.directmessage.DmNewCount
import co.valmetro.evlera.base.model.directmessage.DmPassManagement
import co.valmetro.evlera.base.model.directmessage.DmRoom
import co.valmetro.evlera.base.model.directmessage.DmRoomInfoBody
import co.valmetro.evlera.base.model.directmessage.DmRooms
import co.valmetro.evlera.base.model.directmessage.DmSendMessageBody
import co.valmetro.evlera.base.model.directmessage.DmSimpleRoom
import co.valmetro.evlera.base.model.directmessage.DmStatusBody
import co.valmetro.evlera.base.model.directmessage.DmSubscription
import co.valmetro.evlera.base.model.directmessage.DmSubscriptionDetail
import co.valmetro.evlera.base.model.directmessage.DmTranslateMessage
import co.valmetro.evlera.base.model.directmessage.DmUser
import co.valmetro.evlera.base.model.directmessage.DmVideoUploadToken
import co.valmetro.evlera.base.model.response.DmPageResponse
import co.valmetro.evlera.base.model.response.DmPageWithCountResponse
import co.valmetro.evlera.base.model.response.DmResultResponse
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.video.upload.SessionKey
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface DmApi {
    @POST("/dm/v1.0/bookmarks")
    fun addFavorite(
        @Body dmFavoriteBody: DmFavoriteBody
    ): Call<DmFavoriteBase>

    @POST("/dm/v1.0/messages/check")
    fun checkMessage(
        @Body checkMessage: DmCheckMessageBody
    ): Call<Unit>

    @DELETE("/dm/v1.0/bookmarks/{bookmarkId}")
    fun deleteFavorite(
        @Path("bookmarkId") bookmarkId: Long
    ): Call<Unit>

    @DELETE("/dm/v1.0/messages/{messageId}")
    fun deleteMessage(
        @Path("messageId") messageId: Long
    ): Call<Unit>

    /**
     * The PATCH carries only what DmRoomInfoBody holds for the room named in the path, and the
     * reply body is discarded as Unit.
     */
    @PATCH("/dm/v1.0/rooms/{roomId}")
    fun editRoomInfo(
        @Path("roomId") roomId: Long,
        @Body body: DmRoomInfoBody
    ): Call<Unit>

    /**
     * The officialName query is fed from searchQuery. All five filters and cursors are optional,
     * and each null one is omitted from the URL.
     */
    @GET("/dm/v1.0/dm")
    fun getDm(
        @Query("officialName") searchQuery: String? = null,
        @Query("saleStatus") saleStatus: String? = null,
        @Query("communityId") communityId: Long? = null,
        @Query("limit") limit: Int? = null,
        @Query("after") after: String? = null
    ): Call<WResponse<Dm>>

    @GET("/dm/v1.0/dm/communities")
    fun getDmCommunities(
        @Query("type") type: DmCommunityType,
    ): Call<List<DmCommunity>>

    /**
     * requiredPrecaution is non-null, so it is always sent, as false unless the caller passes
     * true.
     */
    @GET("/dm/v1.1/rooms/expired")
    fun getDmExpiredList(
        @Query("lang") language: String? = null,
        @Query("requiredPrecaution") requiredPrecaution: Boolean = false,
        @Query("limit") limit: Int? = null,
        @Query("after") after: String? = null
    ): Call<DmPassManagement>

    @GET("/dm/v1.0/users/new-count")
    fun getDmNewCount(
    ): Call<DmNewCount>

    @GET("/dm/v1.0/rooms/subscribed")
    fun getDmSubscribedList(
        @Query("lang") language: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("after") after: String? = null
    ): Call<DmPassManagement>

    @GET("/dm/v1.0/dm/{wdmId}")
    fun getDmSubscriptionDetail(
        @Path("wdmId") wdmId: String
    ): Call<DmSubscriptionDetail>

    /**
     * communityId and after have no defaults, so every caller must pass them explicitly, null
     * included, and a null is then left out of the query. limit is sent as 18 unless the caller
     * gives another value.
     */
    @GET("/dm/v1.0/dm/subscriptions")
    fun getDmSubscriptions(
        @Query("type") type: DmCommunityType,
        @Query("communityId") communityId: Long?,
        @Query("limit") limit: Int = 18,
        @Query("after") after: String?
    ): Call<WResponse<DmSubscription>>

    @GET("/dm/v1.0/user")
    fun getDmUser(): Call<DmUser>

    /**
     * Paging works in both directions: next fills the after query and prev fills the prev query.
     * pageSize is sent as limit, with a default of 30.
     */
    @GET("/dm/v1.0/rooms/{roomId}/fan-messages")
    fun getFanMessages(
        @Path("roomId") roomId: Long,
        @Query("after") next: String? = null,
        @Query("prev") prev: String? = null,
        @Query("limit") pageSize: Int = 30
    ): Call<DmPageResponse<DmMessage>>

    /**
     * The roomId argument is sent as the subscriptionId query, not as a path segment.
     */
    @GET("/dm/v1.0/bookmarks")
    fun getFavoriteList(
        @Query("subscriptionId") roomId: Long,
        @Query("after") next: String? = null,
        @Query("transLang") lang: String? = null,
    ): Call<DmPageWithCountResponse<DmFavorite>>

    /**
     * The extra header asks for a JSON reply encoded as UTF-8, while the result is declared as a
     * plain String.
     */
    @Headers("accept: application/json;charset=UTF-8")
    @GET("/dm/v1.0/video/ingest-status")
    fun getIngestStatus(
        @Query("uploadSessionKey") uploadSessionKey: String
    ): Call<String>

    @GET("/dm/v1.0/media-box")
    fun getMediaBox(
        @Query("roomId") roomId: Long,
        @Query("limit") limit: Int? = null,
        @Query("prev") prev: String? = null
    ): Call<WResponse<DmMedia>>

    /**
     * Unlike the fan-message call, transLang has no default and cannot be null, so a language must
     * always be supplied. next and prev page the same way as in getFanMessages.
     */
    @GET("/dm/v1.1/rooms/{roomId}/messages")
    fun getMessages(
        @Path("roomId") roomId: Long,
        @Query("after") next: String? = null,
        @Query("prev") prev: String? = null,
        @Query("transLang") lang: String
    ): Call<DmPageResponse<DmMessage>>

    /**
     * This is a POST with no body whose only input is an optional roomId query, and it returns a
     * SessionKey.
     */
    @POST("/dm/v1.0/photo/upload")
    fun getPhotoUpload(
        @Query("roomId") roomId: Long? = null
    ): Call<SessionKey>

    @GET("/dm/v1.0/rooms/{roomId}")
    fun getRoom(
        @Path("roomId") roomId: Long
    ): Call<DmRoom>

    @GET("/dm/v1.0/dm/{wdmId}/room")
    fun getRoomIdByWdmId(
        @Path("wdmId") wdmId: String
    ): Call<DmSimpleRoom>

    @GET("/dm/v1.2/rooms")
    fun getRoomList(
        @Query("transLang") lang: String? = null
    ): Call<DmRooms>

    /**
     * Also a bodyless POST, but it takes no parameters at all and replies with a
     * DmVideoUploadToken.
     */
    @POST("/dm/v1.0/video/upload")
    fun getVideoUpload(
    ): Call<DmVideoUploadToken>

    @PATCH("/dm/v1.0/dm")
    fun patchArtistStatusEmoji(
        @Body status: DmStatusBody
    ): Call<Unit>

    /**
     * Both path segments are filled by name, so roomId 7 and badgeCode X give
     * /dm/v1.0/rooms/7/badge/X/read.
     */
    @PATCH("/dm/v1.0/rooms/{roomId}/badge/{badgeCode}/read")
    fun readBadge(
        @Path("roomId") roomId: Long,
        @Path("badgeCode") badgeCode: String
    ): Call<Unit>

    @PATCH("/dm/v1.0/rooms/{roomId}/read")
    fun readRoom(
        @Path("roomId") roomId: Long
    ): Call<Unit>

    /**
     * transLang is nullable but has no default, so callers pass it explicitly; the search criteria
     * travel in the POST body.
     */
    @POST("/dm/v1.0/rooms/{roomId}/messages/search")
    fun searchMessage(
        @Path("roomId") roomId: Long,
        @Query("transLang") transLang: String?,
        @Body dmChatSearchBody: DmChatSearchBody
    ): Call<DmResultResponse<DmChatSearch>>

    @POST("/dm/v1.0/messages")
    fun sendMessage(
        @Body sendMessage: DmSendMessageBody
    ): Call<DmMessage>

    @GET("/dm/v1.0/messages/{messageId}/translate")
    fun translateMessage(
        @Path("messageId") messageId: Long,
        @Query("locale") locale: String
    ): Call<DmTranslateMessage>
}
