/*
 * Exposes member, post and chat-message requests as Flows, each built the same way: call an
 * injected service, convert the call with executeToFlow, then unwrap each emitted value with
 * getOrThrow. No state is kept between calls, so the methods can be used in any order. A failed
 * result is thrown as an exception to whoever collects the flow rather than emitted as a value.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.ChatApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.chat.ChatInfo
import co.valmetro.evlera.base.model.chat.ChatInfoWithAction
import co.valmetro.evlera.base.model.chat.ChatMessageCompat
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * The three services arrive through constructor injection and are the only fields, all read-only.
 */
class LiveChatApiRepository @Inject constructor(
    private val memberApi: MemberApi,
    private val chatApi: ChatApi,
    private val postApi: PostApi,
) {

    /**
     * The Flow element type is nullable, so collectors must handle a null Member.
     */
    fun getMyProfile(memberId: Long): Flow<Member?> = memberApi.getMember(memberId).executeToFlow().map { it.getOrThrow() }

    fun getPost(postId: String): Flow<Post> = postApi.getPost(postId).executeToFlow().map { it.getOrThrow() }

    /**
     * pagingToken defaults to null and is forwarded to the service unchanged.
     */
    fun getMessageList(
        chatId: String,
        pagingToken: String? = null,
    ): Flow<WResponse<ChatMessageCompat>> = chatApi.getMessageList(
        chatId,
        pagingToken,
    ).executeToFlow().map { it.getOrThrow() }

    /**
     * Same contract as getMessageList, but it calls the artist message listing instead.
     */
    fun getArtistMessageList(
        chatId: String,
        pagingToken: String? = null,
    ): Flow<WResponse<ChatMessageCompat>> = chatApi.getArtistMessageList(
        chatId,
        pagingToken,
    ).executeToFlow().map { it.getOrThrow() }

    /**
     * Emits Unit, so collectors learn only that the delete call succeeded, with no payload.
     */
    fun deleteMessage(
        chatId: String,
        chatInfo: ChatInfo,
    ): Flow<Unit> = chatApi.deleteChat(
        chatId,
        chatInfo,
    ).executeToFlow().map { it.getOrThrow() }

    fun reportMessage(
        chatId: String,
        chatInfo: ChatInfo,
    ): Flow<ReportResponse> = chatApi.reportChat(
        chatId,
        chatInfo,
    ).executeToFlow().map { it.getOrThrow() }

    /**
     * Differs from reportMessage only in sending a ChatInfoWithAction body to
     * reportChatWithAction.
     */
    fun reportMessageWithAction(
        chatId: String,
        reportChatWithAction: ChatInfoWithAction,
    ): Flow<ReportResponse> = chatApi.reportChatWithAction(
        chatId,
        reportChatWithAction,
    ).executeToFlow().map { it.getOrThrow() }
}
