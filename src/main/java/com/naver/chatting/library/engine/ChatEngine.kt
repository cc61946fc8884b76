/*
 * Declares the channel chat engine's contract, and the Phase enum that supplies its server
 * settings. Setup calls such as init, setUserKey, setServiceToken, setTags and
 * setLogAppenderEnabled return ChatEngine, so they can be chained. Most other calls hand results
 * back as RxJava Single, Maybe, Observable or Completable values, or as a Disposable for ending
 * what they started. Outgoing messages go through a prepare step that yields a ChatMessage; later
 * send, retry and delete steps refer to that message by its temporary message number.
 */
package com.naver.chatting.library.engine

import android.content.Context
import api.ChatHttpApi
import chat.listener.ChannelEventListener
import chat.listener.ChatEventListener
import com.naver.chatting.library.engine.message.PagingResult
import com.naver.chatting.library.model.CategoryNewMessageCount
import com.naver.chatting.library.model.ChannelInfo
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChannelResult
import com.naver.chatting.library.model.ChatChannel
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatUser
import com.naver.chatting.library.model.DistinctDateMessageSearchResult
import com.naver.chatting.library.model.DoReactionResponse
import com.naver.chatting.library.model.MessageSearchResult
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.RequestDirection
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.SortType
import com.naver.chatting.library.model.UserKey
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONObject

/**
 * The chat engine's common parts, and the channel chat's API (ChatEngineImpl).
 */
interface ChatEngine {
    /**
     * The chat servers of each phase: the routing API's base URL, the session servers and the
     * token of the engine's log project. The setting evlera.server replaces the base URL.
     */
    enum class Phase(private val defaultBaseUrl: String, val sessionServerList: Array<String>, val neloToken: String) {
        /**
         * Each phase lists exactly one session server in sessionServerList and has its own
         * neloToken; only the base URL can be overridden.
         */
        DEV("https://dev-chat.apis.example", arrayOf("dev-w-ss1.chat.naver.com"), "chat-android-dev"),
        STAGE("https://stg-chat.apis.example", arrayOf("stg-w-ss1.chat.naver.com"), "chat-android-stage"),
        RELEASE("https://chat.apis.example", arrayOf("w-kr-ss1.chat.naver.com"), "chat-android");

        /**
         * The system property is read again on every access rather than cached, so setting it
         * later still takes effect. When it is set, it applies to all three phases alike. Trailing
         * slashes are trimmed, so "a/b//" becomes "a/b".
         */
        val baseUrl: String
            get() = System.getProperty("evlera.server")?.trimEnd('/') ?: defaultBaseUrl
    }

    val traceLog: String
    fun init(serviceId: String, phase: ChatEngine.Phase, context: Context, httpApi: ChatHttpApi, appVersion: String): ChatEngine
    /**
     * syncChannel reports to a listener, while syncAllChannels takes none; both return a
     * Disposable, which is the handle for ending the sync.
     */
    fun syncChannel(channelId: ChannelKey, syncChannelHandler: ChannelEventListener): Disposable
    fun syncAllChannels(): Disposable
    fun isReady(): Boolean
    fun setUserKey(userKey: UserKey): ChatEngine
    fun setUserKey(userKey: UserKey, serviceToken: String?): ChatEngine
    /**
     * Unlike the chaining overloads above, this returns a Completable, so its completion or error
     * can be awaited.
     */
    fun setUserKeyAsync(userKey: UserKey, kp: String): Completable
    fun setServiceToken(serviceToken: String?): ChatEngine
    fun setTags(tags: Array<String>?): ChatEngine
    /**
     * Failed channel list requests arrive at this consumer as ChannelResultError values, not as an
     * Rx error, so the consumer must check the type it receives.
     */
    fun registerChannelResultHandler(consumer: Consumer<ChannelResult>): Disposable
    fun setChatMessageHandler(chatMessageHandler: ChatEventListener)
    fun enterChannel(channelId: ChannelKey, useExtMessage: Boolean, messageCount: Int, retryOptions: RetryOptions, vararg observables: Completable)
    fun enterChannel(channelId: ChannelKey, useExtMessage: Boolean, messageCount: Int, extData: JSONObject?, retryOptions: RetryOptions, vararg observables: Completable)
    fun leaveChannel()
    fun quitChannel(channelId: ChannelKey)
    fun syncChatMessage(direction: RequestDirection, size: Int)
    /**
     * navigatePage pages from a given pivot message number, while navigateLastPage needs only the
     * page size.
     */
    fun navigatePage(pivotNo: Int, size: Int): Observable<PagingResult>
    fun navigateLastPage(size: Int): Observable<PagingResult>
    /**
     * The vararg type lists the message types to count; the shorter overload takes no direction
     * and no starting message number.
     */
    fun getChatMessageTotalCount(channelId: ChannelKey, requestDirection: RequestDirection, messageNo: Int, vararg type: Int): Single<Int>
    fun getChatMessageTotalCount(channelId: ChannelKey, vararg type: Int): Single<Int>
    fun getChannelResult(isMarkAsRead: Boolean, categoryNo: Int)
    fun getLocalChannels(categoryNo: Int)
    fun setNewMessageCountVisible(categoryNo: Int, channelId: ChannelKey, isVisible: Boolean): Observable<ChannelResult>
    fun getNewMessageCount(categoryNo: Int): Observable<CategoryNewMessageCount>
    fun markAsReadAndRefresh(lastReadMessageNo: Int, channelId: ChannelKey)
    fun getLastReadMessageNo(): Int
    fun hasFailedMessage(channelId: ChannelKey): Single<Boolean>
    fun isDeletedMessage(channelId: ChannelKey, messageNo: Int): Observable<Boolean>
    fun updateChatUserInfo(channelId: ChannelKey, userNo: UserKey, nickName: String?, profileImageUrl: String?, statusMessage: String?): Observable<ChatUser>
    /**
     * This is the only prepareSendMessage overload that returns an Observable of MessageStatus.
     * convertFunction maps the prepared ChatMessage to a Single, which lets the caller replace or
     * enrich the message. The other overloads return a Single<ChatMessage> and differ only in
     * which text and JSON parts they take, each with a bySession flag.
     */
    fun prepareSendMessage(channelId: ChannelKey, messageType: Int, message: String, extData: JSONObject?, localData: JSONObject?, convertFunction: Function<ChatMessage, Single<ChatMessage>>): Observable<MessageStatus>
    fun prepareSendMessage(channelId: ChannelKey, userKey: UserKey, messageType: Int, message: String, extMessage: JSONObject?, localExtMessage: JSONObject?, bySession: Boolean): Single<ChatMessage>
    fun prepareSendMessage(channelId: ChannelKey, userKey: UserKey, messageType: Int, message: String, extData: JSONObject?, bySession: Boolean): Single<ChatMessage>
    fun prepareSendMessage(channelId: ChannelKey, userKey: UserKey, messageType: Int, extMessage: JSONObject, bySession: Boolean): Single<ChatMessage>
    fun prepareSendMessage(channelId: ChannelKey, userKey: UserKey, messageType: Int, bySession: Boolean): Single<ChatMessage>
    /**
     * sendMessage, retrySendMessage and deletePreparedMessage identify a prepared message by its
     * temporary number, not by a server message number.
     */
    fun sendMessage(temporaryMessageNo: Int)
    fun retrySendMessage(temporaryMessageNo: Int)
    fun retrySendMessagesWithType(flag: Boolean, vararg messageTypes: Int)
    fun deletePreparedMessage(temporaryMessageNo: Int): Completable
    /**
     * The answers come back as one map keyed by ChannelKey, whose equals and hashCode compare only
     * the key text.
     */
    fun hasFailedMessage(channelIdSet: Set<ChannelKey>): Single<Map<ChannelKey, Boolean>>
    /**
     * A Maybe is returned, so callers must handle completion with no message as well as with one.
     */
    fun getLocalFirstMessage(channelId: ChannelKey): Maybe<ChatMessage>
    fun getLocalLastMessage(channelId: ChannelKey): Maybe<ChatMessage>
    fun getLocalLastMessage(channelIdSet: Set<ChannelKey>): Single<Map<ChannelKey, ChatMessage>>
    fun getChatMessage(channelId: ChannelKey, messageNo: Int): Maybe<ChatMessage>
    /**
     * Both calls need the channel as well as the temporary number; only the success call also
     * takes the resulting ChatMessage.
     */
    fun applySendMessageSuccess(channelId: ChannelKey, temporaryMessageNo: Int, chatMessage: ChatMessage)
    fun applySendMessageFail(channelId: ChannelKey, temporaryMessageNo: Int)
    fun insertPushMessage(message: ChatMessage?, serviceEvent: Int, sync: Boolean): Observable<Boolean>
    /**
     * The two overloads differ in ordering. One reads older or newer messages than messageNo by
     * RequestDirection; the other sorts by message number through SortType. Both filter by the
     * vararg types.
     */
    fun fetchChatMessage(channelId: ChannelKey, messageNo: Int, requestDirection: RequestDirection, size: Int, vararg type: Int): Observable<List<ChatMessage>>
    fun fetchChatMessage(channelId: ChannelKey, messageNo: Int, size: Int, sortType: SortType, vararg type: Int): Observable<List<ChatMessage>>
    fun sendCustomEvent(tid: String, event: Map<String, Any>)
    fun setLogAppenderEnabled(isEnabled: Boolean): ChatEngine
    fun getChatUserList(channelId: ChannelKey): Single<Map<UserKey, ChatUser>>
    fun insertChatMessages(messageList: List<ChatMessage>): Completable
    fun searchChannels(categoryNo: Int, name: String): Observable<List<ChatChannel>>
    fun deleteMessage(channelId: ChannelKey, messageNo: Int): Completable
    fun deleteMessageForMissingMessageTest(messageNo: Int): Completable
    fun clearMessages(): Completable
    fun doMessageReaction(channelId: ChannelKey, messageNo: Int, reactionType: Int): Observable<DoReactionResponse>
    fun searchChatMessage(channelId: ChannelKey, content: String): Observable<MessageSearchResult>
    fun searchDistinctDateMessage(channelKey: ChannelKey, startTimestamp: Long, endTimestamp: Long): Single<DistinctDateMessageSearchResult>
    fun upsertChannelExtraData(channelId: ChannelKey, extraData: JSONObject): Observable<ChannelInfo>
    fun dropDatabase(context: Context, userKey: UserKey)
}
