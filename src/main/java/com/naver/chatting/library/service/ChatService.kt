/*
 * Manages one chat channel connection through a virtual session client, in normal, live or lounge
 * mode, and turns its replies into typed results. The secondary constructor picks the mode and the
 * matching HTTP API, then calls init to set up server routing, the session store, the device UUID
 * manager and the client. enterChannel stores the channel, user, retry options and extra data,
 * then connect picks a server and enables the client. When the client opens a connection it asks
 * the ConfigProvider for login JSON; that waits for an access token and adds the stored session id
 * only if it belongs to the current channel and user. ConnectionJobCallback then saves the
 * session, emits a success or failure status and starts pings. Every request method reads the
 * lateinit channel and session state, so enterChannel must run first; most return an empty stream
 * or a default value while the client is disabled.
 */
package com.naver.chatting.library.service

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.util.SparseIntArray
import api.AccessTokenProvider
import api.ChatHttpApi
import api.LoungeHttpApi
import chat.data.ChatLogger
import chat.data.PacketBuilder
import chat.PreferenceProvider
import com.naver.chatting.library.common.FailureType
import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.engine.ChatEngine.Phase
import com.naver.chatting.library.exception.ChatEngineRuntimeException
import com.naver.chatting.library.model.AccessToken
import com.naver.chatting.library.model.AuthType
import com.naver.chatting.library.model.BlindMessageInfo
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChannelReactionInfo
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatMode
import com.naver.chatting.library.model.CommonRequestParams
import com.naver.chatting.library.model.DoReactionResponse
import com.naver.chatting.library.model.LiveChatMessage
import com.naver.chatting.library.model.LiveRecentData
import com.naver.chatting.library.model.LoungeChatMessage
import com.naver.chatting.library.model.LoungeRecentMessageData
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.Notification
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.RecentMessageData
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.SendResult
import com.naver.chatting.library.model.SessionApiResult
import com.naver.chatting.library.model.SessionStatus
import com.naver.chatting.library.model.UserKey
import com.naver.chatting.library.support.ServerRoutingManager
import com.naver.chatting.library.support.ThreadPoolFactory
import app.config.ConfigProvider
import connection.ConnectionJob
import io.reactivex.subjects.Subject
import org.json.JSONObject
import io.reactivex.Completable
import io.reactivex.Observable
/**
 * The primary constructor only stores the service id, phase and context. Only the secondary
 * constructors set chatMode and call init, so client, sessionStore and the managers are
 * initialized only when one of them is used.
 */
internal class ChatService(private val mServiceId: String,
                           private val phase: Phase,
                           private val context: Context) {

    /**
     * Created once in createClient; every request, notification and session status in this class
     * passes through this client.
     */
    private lateinit var client: VirtualSessionClientService
    /**
     * Set by enterChannel; because it is lateinit, any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channelId: ChannelKey
    private lateinit var userKey: UserKey
    /**
     * Read again by getJson each time a login request is built, so a later enterChannel changes
     * what the next connection sends.
     */
    private var extraData: JSONObject? = null
    /**
     * Filled from the "auth" field of a successful connect reply; null when that field is missing
     * or is not an AuthType name.
     */
    private var authType: AuthType? = null
    /**
     * Stored by enterChannel and handed to enableConnection in connect, so connect cannot run
     * before enterChannel.
     */
    private lateinit var retryOptions: RetryOptions

    /**
     * Fixed by the chosen constructor; it picks the token API in getJson, the server in
     * selectServer and the client's own mode.
     */
    private lateinit var chatMode: ChatMode

    /**
     * A single pool named "ServiceTask" that is handed to the client, which runs its work on it.
     */
    private val executor = ThreadPoolFactory.newFixedPool("ServiceTask", 1, 1)
    private lateinit var sessionStore: SessionStore
    private lateinit var serverInfoManager: ServerRoutingManager
    private lateinit var deviceUUIDManager: DeviceUuidManager
    /**
     * Only the field that matches chatMode is ever set; the other two stay null, and the !! calls
     * below depend on that match.
     */
    private var httpApi: ChatHttpApi? = null
    private var liveHttpApi: AccessTokenProvider? = null
    private var loungeHttpApi: LoungeHttpApi? = null

    /**
     * Normal mode: sendMessage also asks httpApi for per-message options. chatMode is set before
     * init because createClient passes it to the client.
     */
    constructor(serviceId: String, phase: Phase, context: Context, httpApi: ChatHttpApi) :
            this(serviceId, phase, context) {
        this.httpApi = httpApi
        chatMode = ChatMode.NORMAL
        init()
    }

    constructor(serviceId: String, phase: Phase, context: Context, liveHttpApi: AccessTokenProvider) :
            this(serviceId, phase, context) {
        this.liveHttpApi = liveHttpApi
        this.chatMode = ChatMode.LIVE
        init()
    }

    constructor(serviceId: String, phase: Phase, context: Context, loungeHttpApi: LoungeHttpApi) :
            this(serviceId, phase, context) {
        this.loungeHttpApi = loungeHttpApi
        this.chatMode = ChatMode.LOUNGE
        init()
    }

    /**
     * Unlike the two setters below, this one also re-runs initServerInfo so the routing manager
     * reloads with the new list before the next selectServer.
     */
    fun updateServerList(serverList: List<String>?) {
        serverInfoManager.setOverrideServerList(serverList)
        initServerInfo(phase)
    }

    /**
     * The override is used only when connect next calls selectServer; an open connection keeps its
     * server.
     */
    fun setServerAddress(server: String?) {
        serverInfoManager.setOverrideServer(server)
    }

    fun setServerAddresses(servers: Array<String>?) {
        serverInfoManager.setOverrideServerArray(servers)
    }

    fun setAuthType(authType: AuthType?) {
        this.authType = authType
    }

    /**
     * Saves every value that connect and later requests read, then reconnects at once; calling it
     * again with another channel replaces the old connection.
     */
    fun enterChannel(channelId: ChannelKey, userNo: UserKey, retryOptions: RetryOptions, extraData: JSONObject?) {
        LOG.debug("chatEngine started!!")
        this.channelId = channelId
        this.userKey = userNo
        this.extraData = extraData
        this.retryOptions = retryOptions
        connect()
    }

    /**
     * Empties the session id and forgets the channel and user, so the next login sends no session
     * id; memberKey is left as it was.
     */
    fun clearSession() {
        sessionStore.reset()
    }

    fun stopClient() {
        client.disableConnection()
    }

    fun restartClient() {
        client.retryConnection()
    }

    /**
     * isInitialized is checked first, so this reports false instead of throwing when createClient
     * has not run.
     */
    val isClientConnected: Boolean
        get() = if (::client.isInitialized && client.isConnected) {
            true
        } else {
            false
        }

    /**
     * ConnectionJobCallback pushes SessionSuccess and SessionFail into this same subject, so
     * subscribers learn about every connect result here.
     */
    val sessionStatusSubject: Subject<SessionStatus>
        get() = client.sessionStatusObservable

    fun getAuthType() = authType

    /**
     * Text longer than MAX_MESSAGE_LENGTH fails without any server call: 10001 characters return
     * LiveSendFailRaw keyed by messageTime with ERR_INVALID_PARAMETER_SIZE. A disabled client
     * completes with no item. Send errors reach the subscriber as onError.
     */
    fun sendLiveMessage(messageToSend: LiveChatMessage, extraData: JSONObject?, local: Boolean): Observable<SendResult> {
        if (!TextUtils.isEmpty(messageToSend.message) && messageToSend.message!!.length > MAX_MESSAGE_LENGTH) {
            LOG.warn("Send Message failed (message is too long)")
            return Observable.just(
                SendResult.LiveSendFailRaw(channelId, messageToSend.messageTime, SCErrorCode.ERR_INVALID_PARAMETER_SIZE))
        }

        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            return Observable.empty()
        }

        // The string template turns a null extraData into the text "null"; a missing extMessage
        // becomes an empty string.
        val object1 = PacketBuilder.buildSendChatRequest(commonRequestParams,
                messageToSend.type,
                messageToSend.message!!,
                messageToSend.extMessage?.toString() ?: "",
                "$extraData",
                local,
                System.currentTimeMillis())
        LOG.debug("[Res] sendMsg : $object1")
        // Uses TIMEOUT_SEND, 300, which is longer than the 20 used by the other requests.
        return client.requestInternal("sendMessage", object1, TIMEOUT_SEND.toLong(), 2)
            .map(LiveMessageSendMapper(messageToSend))
            .cast(SendResult::class.java)
    }

    /**
     * Same checks as sendLiveMessage, but the failure result is keyed by the message tid and the
     * reply goes through LoungeSendResponseMapper.
     */
    fun sendLoungeMessage(messageToSend: LoungeChatMessage, extraData: JSONObject?, local: Boolean): Observable<SendResult> {
        if (!TextUtils.isEmpty(messageToSend.message) && messageToSend.message!!.length > MAX_MESSAGE_LENGTH) {
            LOG.warn("Send Message failed (message is too long)")
            return Observable.just(SendResult.LoungeSendFailRaw(channelId, messageToSend.tid, SCErrorCode.ERR_INVALID_PARAMETER_SIZE))
        }

        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            return Observable.empty()
        }

        val object1 = PacketBuilder.buildSendChatRequest(commonRequestParams, messageToSend.type,
                messageToSend.message!!, messageToSend.extMessage?.toString() ?: "", "$extraData",
                local, System.currentTimeMillis())
        LOG.debug("[Res] sendMsg : $object1")
        return client.requestInternal("sendMessage", object1, TIMEOUT_SEND.toLong(), 2)
            .map(LoungeSendResponseMapper(messageToSend))
            .cast(SendResult::class.java)
    }

    /**
     * Differs from the live and lounge sends: it uses the channelId argument rather than the
     * field, a disabled client yields SendResult.Empty instead of nothing, and onErrorReturn turns
     * any request or mapping error into SendFailRaw with ERR_INTERNAL_ERROR, so this stream never
     * ends in onError.
     */
    fun sendMessage(channelId: ChannelKey, messageToSend: ChatMessage): Observable<SendResult> {
        if (!TextUtils.isEmpty(messageToSend.message) && messageToSend.message!!.length > MAX_MESSAGE_LENGTH) {
            LOG.warn("Send Message failed (message is too long)")
            return Observable.just(
                SendResult.SendFailRaw(channelId, messageToSend.tid, SCErrorCode.ERR_INVALID_PARAMETER_SIZE))
        }

        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            return Observable.just(SendResult.Empty())
        }

        // httpApi is set only by the normal-mode constructor, so this !! throws in live or lounge
        // mode.
        val object1 = PacketBuilder.buildSendMessageRequest(mServiceId,
                channelId,
                sessionStore.sessionId,
                messageToSend.type,
                messageToSend.tid,
                messageToSend.retry,
                messageToSend.message,
                messageToSend.extMessage?.toString() ?: "",
                true,
                httpApi!!.getMessageOptions(messageToSend))
        LOG.debug("[Res] sendMsg : $object1")
        return client.requestInternal("sendMessage", object1, TIMEOUT_SEND.toLong(), 2)
            .map<SendResult> { result: SessionApiResult ->
                SendMessageSuccessMapper(channelId, messageToSend)(result)
            }
            .onErrorReturn { _: Throwable ->
                SendResult.SendFailRaw(channelId, messageToSend.tid, SCErrorCode.ERR_INTERNAL_ERROR)
            }
            .cast(SendResult::class.java)
    }

    /**
     * The doOn hooks only log; errors still reach the subscriber, and a disabled client completes
     * with no item.
     */
    fun sendAck(messageSn: Int): Observable<SessionApiResult> = if (!client.isEnabled) {
        LOG.debug("Send Ack failed (disabled)")
        Observable.empty()
    } else {
        val object1 = PacketBuilder.buildMessageSnRequest(mServiceId, channelId, sessionStore.sessionId, messageSn)
        client
            .request("sendAck", object1, TIMEOUT_REQUEST.toLong())
            .doOnNext { result -> LOG.debug("sendAck result : $result") }
            .doOnError { error -> LOG.warn("sendAck failed : ${error.message}") }
    }

    /**
     * Success becomes CustomSendSuccess(tid) and any error is turned into a value by
     * CustomEventFailMapper(tid), so callers handle failure as an item keyed by the same tid.
     */
    fun sendCustomEvent(tid: String, event: Map<String, Any>): Observable<MessageStatus> = if (!client.isEnabled) {
        LOG.debug("Send CustomEvent failed (disabled)")
        Observable.empty()
    } else {
        val request = PacketBuilder.buildEventRequest(mServiceId, channelId, sessionStore.sessionId, tid, event)
        client
            .request("sendCustomEvent", request, TIMEOUT_REQUEST.toLong())
            .map { _: SessionApiResult -> MessageStatus.CustomSendSuccess(tid) }
            .cast(MessageStatus::class.java)
            .onErrorReturn(CustomEventFailMapper(tid))
            .cast(MessageStatus::class.java)
    }

    /**
     * Ping notifications are dropped here, so subscribers see only the other notification kinds.
     */
    fun getNotification(): Observable<Notification> =
        client.notificationObservable.filter { notification -> notification !is Notification.Ping }

    /**
     * The first element is the body's blindMessageUpdateTime (BlindMessageListMapper).
     */
    fun getBlindMessageList(channelId: ChannelKey, updateTime: Long): Observable<Pair<Long, List<BlindMessageInfo>>> =
        if (!client.isEnabled) {
            LOG.debug("getBlindMessageList failed (disabled)")
            Observable.empty()
        } else {
            // The request carries the caller's updateTime; BlindMessageListMapper builds the pair
            // from the reply body.
            client
                .request("getBlindMessageList",
                    PacketBuilder.buildUpdateTimeRequest(mServiceId,
                        channelId, sessionStore.sessionId, updateTime),
                    TIMEOUT_REQUEST.toLong())
                .map { result: SessionApiResult ->
                    BlindMessageListMapper(result)
                }
        }

    /**
     * isRegister is passed through to the request unchanged; the reply goes through
     * DoReactionMessageMapper.
     */
    fun doReaction(channelId: ChannelKey,
                   objectId: Int,
                   messageWriterNo: UserKey,
                   isRegister: Int): Observable<DoReactionResponse> =
        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            Observable.empty()
        } else {
            client
                .request("doReactionMessage",
                    PacketBuilder.buildEmotionRequest(mServiceId,
                        channelId, sessionStore.sessionId, objectId, isRegister, messageWriterNo),
                    TIMEOUT_REQUEST.toLong())
                .map(DoReactionMessageMapper)
        }

    /**
     * Uses the same "getRecentMessageData" command as getRecentMessageData but with a count-only
     * packet, and its own mapper gives the live result type.
     */
    fun getLiveRecentMessages(channelId: ChannelKey, count: Int): Observable<LiveRecentData> =
        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            Observable.empty()
        } else {
            LOG.debug("getRecentMessageData - start")

            val request = PacketBuilder.buildMessageCountRequest(mServiceId,
                channelId, sessionStore.sessionId, count)

            client
                .request("getRecentMessageData", request, TIMEOUT_REQUEST.toLong())
                .map(LiveRecentMessagesMapper)
        }

    /**
     * The number set is packed with buildDeleteMessagesRequest as the packet builder, under the
     * command name "getChatMessageByNoList".
     */
    fun getChatMessageByNoList(channelId: ChannelKey, messageNoSet: Set<Int>): Observable<List<ChatMessage>> =
        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            Observable.empty()
        } else {
            client
                .request("getChatMessageByNoList",
                    PacketBuilder.buildDeleteMessagesRequest(mServiceId,
                        channelId, sessionStore.sessionId, messageNoSet),
                    TIMEOUT_REQUEST.toLong())
                .map(ChatMessageByNoListMapper)
        }

    /**
     * startNum and endNum are sent as given; this method does not check their order or range.
     */
    fun getChatMessageByRange(channelId: ChannelKey, startNum: Int, endNum: Int): Observable<List<ChatMessage>> =
        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            Observable.empty()
        } else {
            client
                .request("getChatMessageByRange",
                    PacketBuilder.buildMessageRangeRequest(mServiceId,
                        channelId, sessionStore.sessionId, startNum, endNum),
                    TIMEOUT_REQUEST.toLong())
                .map(ChatMessageByRangeMapper)
        }

    // A session id that is null still passes; only an empty one means enterChannel has not completed.
    fun getPreviousLiveMessageList(endTime: Long, count: Int): Observable<List<LiveChatMessage>> =
        if (::channelId.isInitialized && sessionStore.sessionId?.isEmpty() != true) {
            // Unlike most requests here there is no isEnabled check, and the packet comes from
            // commonRequestParams, so the member key is sent too. The else branch throws at call
            // time, not through the Observable.
            client
                .request("getPreviousLiveMessage", PacketBuilder.buildMessageTimeRequest(commonRequestParams, endTime, count), TIMEOUT_REQUEST.toLong())
                .map(PreviousLiveMessageListMapper)
        } else {
            throw ChatEngineRuntimeException("enterChannel not called, getPreviousLiveMessageList need enter channel.")
        }

    /**
     * getRecentMessageData and getRecentLoungeMessageData send the same packet and command; they
     * differ only in the mapper that shapes the reply.
     */
    fun getRecentMessageData(channelId: ChannelKey, count: Int, offset: Int): Observable<RecentMessageData> {
        return if (!client.isEnabled) {
            LOG.debug("ChatPageLifecycle, getRecentMessageData is empty : virtualConnection not enabled")
            LOG.debug("getChatMessageByRange failed (disabled)")
            Observable.empty()
        } else {
            LOG.debug("getRecentMessageData - start")
            return client
                .request("getRecentMessageData",
                    PacketBuilder.buildRecentCountRequest(mServiceId,
                        channelId, sessionStore.sessionId, count, offset),
                    TIMEOUT_REQUEST.toLong())
                .map(RecentMessageDataMapper)
        }
    }

    fun getRecentLoungeMessageData(channelId: ChannelKey, count: Int, offset: Int): Observable<LoungeRecentMessageData> {
        return if (!client.isEnabled) {
            LOG.debug("ChatPageLifecycle, getRecentMessageData is empty : virtualConnection not enabled")
            LOG.debug("getChatMessageByRange failed (disabled)")
            Observable.empty()
        } else {
            LOG.debug("getRecentMessageData - start")
            return client
                .request("getRecentMessageData",
                    PacketBuilder.buildRecentCountRequest(mServiceId,
                        channelId, sessionStore.sessionId, count, offset),
                    TIMEOUT_REQUEST.toLong())
                .map(RecentLoungeMessageDataMapper)
        }
    }

    /**
     * Sends exactly the request of getChatMessageByRange; only LoungeChatMessageRangeMapper
     * differs, giving lounge messages.
     */
    fun getPreviousLoungeMessageList(channelId: ChannelKey, startNum: Int, endNum: Int): Observable<List<LoungeChatMessage>> =
        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            Observable.empty()
        } else {
            client
                .request("getChatMessageByRange",
                    PacketBuilder.buildMessageRangeRequest(mServiceId,
                        channelId, sessionStore.sessionId, startNum, endNum)
                    , TIMEOUT_REQUEST.toLong())
                .map(LoungeChatMessageRangeMapper)
        }

    /**
     * A disabled client gives one empty SparseIntArray instead of an empty stream, so subscribers
     * always get an item.
     */
    fun getMessageReadCount(channelId: ChannelKey, startNum: Int, endNum: Int): Observable<SparseIntArray> =
        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            Observable.just(SparseIntArray())
        } else {
            client
                .request("getMessageReadCount",
                    PacketBuilder.buildRecentRangeRequest(mServiceId,
                        channelId, sessionStore.sessionId, startNum, endNum)
                    , TIMEOUT_REQUEST.toLong())
                .map { result: SessionApiResult ->
                    val readCounts = SparseIntArray()
                    val body = result.body
                    // Each body key is read as an int and its value as that key's count: a body
                    // {"12":3,"13":1} gives 12→3 and 13→1. A key that is not numeric throws
                    // NumberFormatException inside map, which ends the stream with onError.
                    body.keys().forEach { key -> readCounts.put(key.toInt(), body.getInt(key)) }
                    readCounts
                }
        }

    /**
     * The tid list is packed as given; TidMessageListMapper turns the reply into messages.
     */
    fun getMessageListByTid(channelId: ChannelKey, tidList: List<Int>): Observable<List<ChatMessage>> =
        if (!client.isEnabled) {
            LOG.debug("getChatMessageByRange failed (disabled)")
            Observable.empty()
        } else {
            client
                .request("getMessageListByTid",
                    PacketBuilder.buildTidListRequest(mServiceId, channelId, sessionStore.sessionId, tidList),
                    TIMEOUT_REQUEST.toLong())
                .map(TidMessageListMapper)
        }

    /**
     * The outer first element is the body's emotionCountUpdateTime (ReactionMessageListMapper).
     */
    fun getReactionMessageList(channelId: ChannelKey, syncTime: Long): Observable<Pair<Long, Pair<ChannelReactionInfo, List<ReactionData>>>> =
        if (!client.isEnabled) {
            LOG.debug("getReactionMessageList failed (disabled)")
            Observable.empty()
        } else {
            // The caller's syncTime goes into the request; ReactionMessageListMapper builds the
            // nested pairs from the reply body.
            client
                .request("getReactionMessageList",
                    PacketBuilder.buildSyncTimeRequest(mServiceId, channelId, sessionStore.sessionId, syncTime),
                    TIMEOUT_REQUEST.toLong())
                .map { result: SessionApiResult ->
                    ReactionMessageListMapper(result)
                }
        }

    /**
     * hideMessage, whisper and blockUser skip the isEnabled check. Completable.fromObservable
     * ignores the reply items and only passes on completion or an error.
     */
    fun hideMessage(message: LiveChatMessage, hidden: Boolean): Completable {
        return client
            .request("hideMessage",
                PacketBuilder.buildHideRequest(commonRequestParams, message, hidden),
                TIMEOUT_REQUEST.toLong())
            .doOnNext { result -> LOG.debug("hideMessage result : " + result.toString()) }
            .let { it: Observable<SessionApiResult> ->
                Completable.fromObservable(it)
            }
    }

    fun whisper(target: UserKey, nickNameTargetLen: Int, sendMessageInfo: JSONObject?,
                message: String, sendTargetInfo: JSONObject?): Completable {
        // Null JSON arguments become the text "null" through the string templates;
        // commonRequestParams supplies the session id and member key.
        val targetRequest = PacketBuilder.buildTargetRequest(commonRequestParams, target, nickNameTargetLen,
                "$sendMessageInfo", message, "$sendTargetInfo")

        return client
            .request("whisper", targetRequest, TIMEOUT_REQUEST.toLong())
            .let { it: Observable<SessionApiResult> ->
                Completable.fromObservable(it)
            }
    }

    /**
     * ban and blockType go into the packet unchanged; the caller sees only completion or an error.
     */
    fun blockUser(memberKey: String, ban: Boolean, blockType: BlockType): Completable =
        client
            .request("blockUser", PacketBuilder.buildBlockRequest(commonRequestParams, memberKey, ban, blockType),
                TIMEOUT_REQUEST.toLong()).let { it: Observable<SessionApiResult> ->
            Completable.fromObservable(it)
        }

    /**
     * stopClient runs first so the old connection is disabled before the client is pointed at a
     * new server and channel. The server picked for this channel and mode is handed to
     * client.setSessionId, and enableConnection starts connecting with the stored retry options.
     */
    fun connect() {
        stopClient()

        val server = serverInfoManager.selectServer(channelId, chatMode)
        registerPhase(phase, mServiceId)
        client.setSessionId(server)
        client.setChannelKey(channelId)
        client.enableConnection(retryOptions)
    }

    /**
     * The routing manager must exist before initServerInfo uses it, and the session store and UUID
     * manager must exist before createClient, whose login callback reads them.
     */
    private fun init() {
        serverInfoManager = ServerRoutingManager.getInstance()
        initServerInfo(phase)
        sessionStore = SessionStore()
        deviceUUIDManager = DeviceUuidManager()
        createClient()
    }

    /**
     * Called by init and again by updateServerList, so the override list takes effect on reload.
     */
    private fun initServerInfo(phase: Phase) {
        serverInfoManager.init(context, phase, mServiceId)
        serverInfoManager.loadSessionInfo()
    }

    /**
     * getJson runs each time the client starts a connection job. It blocks until the access token
     * arrives for the current mode, and a failed fetch throws out of getJson.
     */
    private fun createClient() {
        client = VirtualSessionClientService(
            chatMode,
            context,
            object : ConfigProvider {
                override fun getJson(): JSONObject {
                    LOG.info(
                        "new Connection Job [sessionId : "
                            + sessionStore.validSessionId
                            + ", channelId : "
                            + channelId
                            + ", userNo : "
                            + userKey + "]")
                    val accessToken: AccessToken
                    accessToken = when (chatMode) {
                        // Each branch uses the API field that the constructor for that mode set;
                        // the else branch covers NORMAL.
                        ChatMode.LIVE -> liveHttpApi!!.fetchAccessToken(userKey).blockingGet()
                        ChatMode.LOUNGE -> loungeHttpApi!!.fetchAccessToken(userKey).blockingGet()
                        else -> httpApi!!.fetchAccessToken(userKey).blockingGet()
                    }
                    // validSessionId is read here, so a login for a channel or user other than the
                    // stored one sends an empty session id and clears the stored one.
                    return PacketBuilder.buildLoginRequest(mServiceId,
                        accessToken.accessTokenType,
                        accessToken.accessToken,
                        sessionStore.validSessionId,
                        channelId,
                        userKey,
                        deviceUUIDManager.getDeviceUuid(),
                        extraData)
                }
            },
            executor,
            ConnectionJobCallback())
    }

    /**
     * Rebuilt on every read, so requests always carry the latest session id and member key;
     * reading it before enterChannel throws because channelId is lateinit.
     */
    private val commonRequestParams: CommonRequestParams
        get() = CommonRequestParams(mServiceId,
            channelId,
            sessionStore.sessionId,
            sessionStore.memberKey)

    /**
     * Refreshes routing for this phase and service id; connect calls it before each new
     * connection.
     */
    fun registerPhase(phase: Phase, serviceId: String) {
        ServerRoutingManager.refreshRouting(phase, serviceId)
    }

    /**
     * An inner class, so it can compare the channel and user it stored against the outer class's
     * current ones. The session id starts empty, and only update sets a real value.
     */
    private inner class SessionStore {
        var sessionId: String? = ""
        var memberKey: String? = ""
        private var channelId: ChannelKey? = null
        private var userKey: UserKey? = null

        /**
         * memberKey is not cleared, so commonRequestParams keeps sending the last member key until
         * the next update.
         */
        fun reset() {
            sessionId = ""
            channelId = null
            userKey = null
        }

        /**
         * Called only from onConnected, so it records the channel and user that the session was
         * created for.
         */
        fun update(channelId: ChannelKey, userNo: UserKey, sessionId: String, memberKey: String?) {
            this.channelId = channelId
            this.sessionId = sessionId
            this.userKey = userNo
            this.memberKey = memberKey
        }

        // The stored session id is only valid for the channel and user it was created for.
        val validSessionId: String?
            get() {
                // Copying to a local allows the null check on the mutable field. For example,
                // stored channel A with user U and current channel B gives "", while A and U still
                // current return the stored id.
                val storedChannelId = channelId
                if (storedChannelId != null && storedChannelId == this@ChatService.channelId
                    && userKey == this@ChatService.userKey) {
                    return sessionId
                }
                sessionId = ""
                return ""
            }
    }

    /**
     * Keeps the device UUID in memory and in shared preferences under "deviceUUID"; the
     * preferences are opened when the manager is created in init.
     */
    private inner class DeviceUuidManager {
        private val preferences = PreferenceProvider.Default.getSharedPreferences(context)
        private var deviceUuid = ""

        fun getDeviceUuid(): String {
            // The cache is refilled only while it is empty, so an id never stored makes each call
            // read the preferences again.
            if (TextUtils.isEmpty(deviceUuid)) {
                deviceUuid = preferences.getString("deviceUUID", "")!!
            }
            return deviceUuid
        }

        /**
         * An empty value is ignored, so the stored UUID can be replaced but never cleared this
         * way.
         */
        fun setDeviceUuid(deviceUUID: String) {
            if (TextUtils.isEmpty(deviceUUID)) {
                return
            }

            deviceUuid = deviceUUID
            val editor = preferences.edit()
            editor.putString("deviceUUID", deviceUuid)
            editor.apply()
        }

    }

    private inner class ConnectionJobCallback : ConnectionJob() {
        /**
         * The client is stopped before the failure is reported. A failedResult supplies the server
         * code and body first; otherwise an exceeded retry count maps to
         * ERR_RETRY_CONNECTION_FAIL, and any other type maps to ERR_INTERNAL_ERROR with an empty
         * body.
         */
        override fun onConnectFailed(type: FailureType, ex: Exception) {
            stopClient()
            LOG.always("Connection fail, " + type.name + ", " + ex.message)
            val failedResult = failedResult()
            if (failedResult != null) {
                sessionStatusSubject.onNext(SessionStatus.SessionFail(channelId, SCErrorCode.fromCode(failedResult.resultCode), failedResult.body))
            } else if (FailureType.RETRY_COUNT_EXCEED == type) {
                sessionStatusSubject.onNext(SessionStatus.SessionFail(channelId, SCErrorCode.ERR_RETRY_CONNECTION_FAIL, JSONObject()))
            } else {
                sessionStatusSubject.onNext(SessionStatus.SessionFail(channelId, SCErrorCode.ERR_INTERNAL_ERROR, JSONObject()))
            }
        }

        override fun onConnected(result: SessionApiResult) {
            val body = result.body
            // "sid" is required, and getString throws JSONException when it is missing; a missing
            // "mbrKey" gives an empty string through optString.
            val sessionId = body.getString("sid")
            val memberKey = body.optString("mbrKey")
            // The UUID is saved only when the field exists and is not the text "null".
            val uuidWasCreated = body.has("uuid") && "null" != body.getString("uuid")

            if (uuidWasCreated) {
                deviceUUIDManager.setDeviceUuid(body.getString("uuid"))
            }

            val authType: AuthType?
            authType = try {
                AuthType.valueOf(body.getString("auth"))
            } catch (e: Exception) {
                LOG.debug("connect success, but auth type parse failed")
                null
            }

            setAuthType(authType)
            // The session is stored before SessionSuccess is emitted, so requests sent by
            // subscribers reacting to it already carry the new session id; pings are scheduled
            // last, with that id.
            sessionStore.update(channelId, userKey, sessionId, memberKey)
            LOG.info("SessionClient, session created!!!! sessionId is $sessionId")
            sessionStatusSubject.onNext(SessionStatus.SessionSuccess(channelId, getAuthType()))
            client.schedulePing(sessionId)
        }

    }

    /**
     * TIMEOUT_SEND is used only by the three send methods and TIMEOUT_REQUEST by every other
     * request. MAX_MESSAGE_LENGTH is compared with String.length, which counts UTF-16 units.
     */
    companion object {
        internal val LOG = ChatLogger.getLogger(ChatService::class.java)
        private const val TIMEOUT_SEND = 300
        private const val TIMEOUT_REQUEST = 20
        private const val MAX_MESSAGE_LENGTH = 10000
    }
}
