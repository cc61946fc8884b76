/*
 * Wraps the direct-message, artist-moderation and link-snippet Retrofit services in one injectable
 * repository. Most methods build a request body from plain arguments, create a fresh call and hand
 * it to executeToFlow or asFlow, so the caller collects a Flow. The two suspend methods instead
 * execute the call directly and return the decoded body or throw. Calls that need a language read
 * the three-letter code from LanguageSetManager through the private locale getter each time they
 * run, so a language change applies to the next request.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.android.manager.LanguageSetManager
import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.DmApi
import co.valmetro.evlera.base.api.service.DmArtistApi
import co.valmetro.evlera.base.api.service.SnippetApi
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.base.model.directmessage.DmChatSearch
import co.valmetro.evlera.base.model.directmessage.DmChatSearchBody
import co.valmetro.evlera.base.model.directmessage.DmCheckMessageBody
import co.valmetro.evlera.base.model.directmessage.DmCommunityType
import co.valmetro.evlera.base.model.directmessage.DmMessage
import co.valmetro.evlera.base.model.directmessage.DmPunishBody
import co.valmetro.evlera.base.model.directmessage.DmRoomInfoBody
import co.valmetro.evlera.base.model.directmessage.DmSendMessageBody
import co.valmetro.evlera.base.model.directmessage.DmSendMessageValue
import co.valmetro.evlera.base.model.directmessage.DmStatusBody
import co.valmetro.evlera.base.model.response.DmResultResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import retrofit2.HttpException

/**
 * The DM room, list and message calls go to DmApi, while approval, reporting and artist sending go
 * to DmArtistApi.
 */
class DmRepository @Inject constructor(
    private val api: DmApi,
    private val artistApi: DmArtistApi,
    private val snippetApi: SnippetApi,
    private val langManager: LanguageSetManager
) {

    //Direct Message
    fun getDm(
        dmType: String? = null,
        cursor: String? = null,
        duration: Long? = null,
        size: Int? = null,
        sort: String? = null
    ) = api.getDm(
        dmType = dmType,
        cursor = cursor,
        duration = duration,
        size = size,
        sort = sort
    ).executeToFlow().map { it }

    /**
     * The trailing map { it } is an identity mapping that passes each emitted value through
     * unchanged.
     */
    fun getDmCommunities(type: DmCommunityType) =
        api.getDmCommunities(type).executeToFlow().map { it }

    /**
     * Defaults to pages of 10 with isNew false, and is wrapped with asFlow and not mapped, unlike
     * getDm.
     */
    fun getDmExpiredList(
        cursor: String? = null,
        isNew: Boolean = false,
        size: Int? = 10,
        sort: String? = null
    ) = api.getDmExpiredList(
        cursor = cursor,
        isNew = isNew,
        size = size,
        sort = sort
    ).asFlow()

    fun getDmNewCount() = api.getDmNewCount().asFlow()

    fun getDmRoom(roomId: Long) = api.getRoom(roomId).executeToFlow().map { it }

    /**
     * Pages default to 30 items. Arguments are passed by name, so their order here does not have
     * to match the API declaration.
     */
    fun getFanMessages(roomId: Long, cursor: String? = null, keyword: String? = null, size: Int = 30) = api.getFanMessages(
        roomId = roomId,
        keyword = keyword,
        cursor = cursor,
        size = size
    ).executeToFlow().map { it }

    // Retries the request once when it fails
    fun getRoomIdByWdmId(wdmId: String) = api.getRoomIdByWdmId(wdmId)
        .executeToFlow().map { it }.retry(1L) { true }

    // Direct Message Room
    fun getMessages(roomId: Long, cursor: String? = null, keyword: String? = null) = api.getMessages(
        roomId = roomId,
        keyword = keyword,
        cursor = cursor,
        locale = locale
    ).executeToFlow().map { it }

    /**
     * The locale is fetched when this method is called, not when the repository is created.
     */
    fun getRoomList() = api.getRoomList(locale = locale).executeToFlow().map { it }

    /**
     * A null sort is forwarded as is, while size falls back to 10 only when the caller omits it.
     */
    fun getDmSubscribedList(cursor: String? = null, size: Int? = 10, sort: String? = null) =
        api.getDmSubscribedList(cursor = cursor, size = size, sort = sort).asFlow()


    fun getDmSubscriptions(type: DmCommunityType, size: Long?, communityId: String?) =
        api.getDmSubscriptions(type = type, size = size, communityId = communityId).executeToFlow().map { it }

    fun getDmSubscriptionDetail(wdmId: String) =
        api.getDmSubscriptionDetail(wdmId).executeToFlow().map { it }

    fun requestDmUser() = api.getDmUser().executeToFlow().map { it }

    //Direct Message Room
    fun requestSendMessage(
        roomId: Long,
        message: String
    ) = api.sendMessage(
        DmSendMessageBody(
            messages = listOf(DmSendMessageValue(value = message)),
            roomId = roomId
        )
    ).executeToFlow().map { it }

    /**
     * The call is executed synchronously inside the suspend function. A non-2xx response throws
     * HttpException, and a successful response with no body throws NullPointerException from the
     * !! operator.
     */
    suspend fun getSnippet(url: String): Snippet {
        val response = snippetApi.getSnippet(url).execute()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response.body()!!
    }

    /**
     * The locale is sent only when useLocale is true, otherwise null is passed. The response
     * wrapper is unwrapped so the flow emits just its value.
     */
    fun searchMessage(roomId: Long, keyword: String, useLocale: Boolean = false) =
        api.searchMessage(
            roomId = roomId,
            locale = if (useLocale) langManager.getLanguageCode3()
            else null,
            dmChatSearchBody = DmChatSearchBody(
                keyword = keyword
            )
        ).asFlow().map { result: DmResultResponse<DmChatSearch> -> result.value }

    /**
     * The locale here comes from the caller rather than from the language manager.
     */
    fun translateMessage(roomId: Long, locale: String) =
        api.translateMessage(
            roomId = roomId,
            locale = locale,
        ).asFlow()

    fun updateArtistStatusEmoji(emoji: String) =
        api.patchArtistStatusEmoji(statusBody = DmStatusBody(emoji = emoji)).executeToFlow().map { it }

    fun approveMessage(roomId: Long) = artistApi.approveMessage(roomId = roomId)
        .asFlow()

    /**
     * The text and room are sent in a DmCheckMessageBody, and the result is passed through
     * unmapped.
     */
    fun checkMessage(roomId: Long, message: String) = api.checkMessage(
        dmCheckMessageBody = DmCheckMessageBody(
            text = message,
            roomId = roomId
        )
    ).executeToFlow().map { it }

    fun deleteMessage(roomId: Long) = api.deleteMessage(roomId = roomId)
        .executeToFlow().map { it }

    /**
     * Only the fields the caller supplies carry values, and the rest stay null in DmRoomInfoBody.
     */
    fun editRoomInfo(roomId: Long, name: String? = null, description: String? = null, allowPreviousMessage: Boolean? = null) =
        api.editRoomInfo(roomId = roomId, info = DmRoomInfoBody(
            description = description,
            name = name,
            allowPreviousMessage = allowPreviousMessage
        )).executeToFlow().map { it }

    /**
     * The empty catch swallows any upstream error, so a failed badge read ends the flow quietly
     * instead of reaching the collector.
     */
    fun readBadge(roomId: Long, badgeCode: String) = api.readBadge(roomId = roomId, code = badgeCode)
            .asFlow()
            .catch { }

    fun readDmRoom(roomId: Long) = api.readRoom(roomId = roomId)
        .executeToFlow().map { it }

    fun reportMessage(roomId: Long, message: String? = null) = artistApi.reportMessage(
        roomId = roomId,
        dmPunishBody = DmPunishBody(
            message = message
        )
    ).asFlow()

    /**
     * Each string becomes one DmSendMessageValue in the same order, so ["hi", "bye"] yields two
     * values in that order. Errors are handled as in getSnippet.
     */
    suspend fun sendArtistMessage(roomId: Long, messages: List<String>): DmMessage {
        val response = artistApi.sendMessage(
            DmSendMessageBody(messages.map { message -> DmSendMessageValue(value = message) }, roomId)
        )
            .execute()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response.body()!!
    }

    /**
     * A getter without a backing field, so the language code is read again on every access.
     */
    private val locale get() = langManager.getLanguageCode3()


}
