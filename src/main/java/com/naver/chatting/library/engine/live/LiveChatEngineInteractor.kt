/*
 * Runs one live chat channel on top of a ChatService. initialize builds the service, and
 * startChannel records the channel and history flag and then enters it. Send, whisper, block and
 * hide calls pass straight through to the service on RxJava schedulers. Incoming data leaves by
 * two routes: message lists go directly to a weakly held listener, while other notifications and
 * session results become MessageStatus streams filtered to the channel set by startChannel.
 * Because chatService, channelId, userKey and the listener reference are lateinit, initialize,
 * setUserKey, setLiveMessageHandler and startChannel must run before the methods that read them.
 */
package com.naver.chatting.library.engine.live

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import android.util.SparseArray
import api.AccessTokenProvider
import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.engine.ChatEngine
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.LiveChatMessage
import com.naver.chatting.library.model.LiveMessageStatus
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.Notification
import com.naver.chatting.library.model.PenaltyType
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.SendResult
import com.naver.chatting.library.model.SessionStatus
import com.naver.chatting.library.model.UserKey
import com.naver.chatting.library.service.ChatService
import listener.LiveChatEngineListener
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import chat.data.ChatExecutors
import chat.data.ChatLogger
import chat.data.WeakTaskRunner
import java.lang.ref.WeakReference
import java.util.Date

class LiveChatEngineInteractor {

    companion object {
        /**
         * Count of recent messages requested after a session succeeds when fetchHistory is true;
         * otherwise 0 is requested.
         */
        const val MAX_RECENT_MESSAGE_COUNT = 20
        private val logger = ChatLogger.getLogger(LiveChatEngineInteractor::class.java)
    }

    /**
     * Lateinit, so setLiveMessageHandler must be called before any notification or session success
     * reaches notifyMessages or WeakTaskRunner, or reading it throws.
     */
    private lateinit var chatMessageHandlerWeakReference: WeakReference<LiveChatEngineListener>

    // 접속한 채널 정보
    private lateinit var channelId: ChannelKey

    // 접속한 채널의 내 사용자 키
    private lateinit var userKey: UserKey

    private var context: Context? = null

    private lateinit var chatService: ChatService

    private var httpApi: AccessTokenProvider? = null

    // 세션 연결 시 최근 메시지를 함께 가져올지 여부
    private var fetchHistory: Boolean = false

    /**
     * Emptied by startChannel each time a channel is started.
     */
    private val messageCache: SparseArray<LiveChatMessage> = SparseArray()

    /**
     * Each call builds a fresh ChatService from these values; every method that touches
     * chatService depends on this having run first.
     */
    fun initialize(serviceId: String, phase: ChatEngine.Phase, context: Context, httpApi: AccessTokenProvider) {
        this.context = context
        this.httpApi = httpApi

        chatService = ChatService(serviceId, phase, context, httpApi)
    }

    /**
     * Compares with ChannelKey equality; throws if startChannel's action has not run yet, since
     * channelId is lateinit.
     */
    private fun isCurrentChannel(channelKey: ChannelKey): Boolean {
        return channelKey == channelId
    }

    /**
     * subscribeOn(io) moves the service call off the caller's thread.
     */
    fun sendCustomEvent(tid: String, event: Map<String, Any>): Observable<MessageStatus> {
        return chatService.sendCustomEvent(tid, event).subscribeOn(Schedulers.io())
    }

    /**
     * The message is stamped with the current channelId and userKey, and both dates are set to
     * now; results are observed on sendDispatcher.
     */
    fun sendMessage(type: Int, message: String, extras: JSONObject?, profile: JSONObject?, sync: Boolean): Observable<Pair<MessageStatus, LiveChatMessage>> {
        val liveChatMessage = LiveChatMessage(channelId, type, message, extras, userKey, Date(), Date()).apply {
            this.profile = profile
        }
        return chatService.sendLiveMessage(liveChatMessage, profile, sync)
                .observeOn(ChatExecutors.sendDispatcher)
                .flatMap { messageRaw ->
                    logger.debug("[Res] sendMsg raw! : ${messageRaw.javaClass}")
                    logger.debug("messageRaw=${messageRaw.javaClass}")
                    // Only LiveSendSuccessRaw becomes a (LiveSendSuccess, message) pair; any other
                    // SendResult ends the stream with IllegalStateException carrying its text.
                    if (messageRaw is SendResult.LiveSendSuccessRaw) {
                        Observable.just(Pair(LiveMessageStatus.LiveSendSuccess(messageRaw.liveChatMessage), messageRaw.liveChatMessage))
                    } else {
                        Observable.error(IllegalStateException(String.format("Invalid response : %s", messageRaw)))
                    }
                }
    }

    fun setLiveMessageHandler(liveMessageHandler: WeakReference<LiveChatEngineListener>) {
        chatMessageHandlerWeakReference = liveMessageHandler
    }

    fun setSessionServers(sessionServerList: List<String>) {
        chatService.updateServerList(sessionServerList)
    }

    /**
     * This field, not the userKey given to startChannel, is what sendMessage and the Leave and
     * Penalty checks use.
     */
    fun setUserKey(userKey: UserKey) {
        this.userKey = userKey
    }

    /**
     * Reached only from startChannel's action, after channelId and fetchHistory are set.
     */
    private fun startService(channelKey: ChannelKey, userKey: UserKey, retryOptions: RetryOptions) {
        logger.verbose("call start")
        chatService.enterChannel(channelKey, userKey, retryOptions, null)
    }

    /**
     * Runs on the io scheduler; the Completable finishes when the service's whisper does.
     */
    fun whisperMessage(target: UserKey, type: Int, extras: JSONObject?, message: String, profile: JSONObject?): Completable {
        return chatService.whisper(target, type, extras, message, profile).subscribeOn(Schedulers.io())
    }

    fun blockUser(memberKey: String, block: Boolean, blockType: BlockType): Completable {
        return chatService.blockUser(memberKey, block, blockType).subscribeOn(Schedulers.io())
    }

    /**
     * Completable.fromAction is deferred: nothing here, not even the field assignments, happens
     * until the result is subscribed. The fields are set before enterChannel so that session
     * results for the new channel pass isCurrentChannel in getSessionResult.
     */
    fun startChannel(channelId: ChannelKey, userKey: UserKey, fetchHistory: Boolean, retryOptions: RetryOptions): Completable {
        return Completable.fromAction {
            this.channelId = channelId
            this.fetchHistory = fetchHistory
            messageCache.clear()
            startService(channelId, userKey, retryOptions)
        }
    }

    /**
     * Delivers through the listener rather than the returned stream, so message notifications add
     * nothing to getNotification's output.
     */
    private fun notifyMessages(liveMessageList: List<LiveChatMessage>) {
        WeakTaskRunner.execute(chatMessageHandlerWeakReference) {
            it.onMessagesArrived(liveMessageList)
        }
    }

    /**
     * Each notification is observed on sendDispatcher and mapped to zero or one MessageStatus;
     * notifications for any other channel are dropped.
     */
    fun getNotification(): Observable<MessageStatus> {
        return chatService.getNotification().observeOn(ChatExecutors.sendDispatcher)
                .flatMap<MessageStatus> { connectionNotify ->
                    if (!isCurrentChannel(connectionNotify.channelId)) {
                        return@flatMap Observable.empty()
                    }
                    // Receives at most one entry, since when takes only the first matching branch;
                    // if it stays empty, merge completes with no items.
                    val status = arrayListOf<Observable<MessageStatus>>()

                    when {
                        // Message-bearing notifications go to the listener and leave status empty;
                        // a single system message is wrapped in a one-element list.
                        connectionNotify is Notification.LiveMessage -> notifyMessages(connectionNotify.liveChatMessage)
                        connectionNotify is Notification.LiveSystem -> notifyMessages(listOf(connectionNotify.liveChatMessage))
                        connectionNotify is Notification.LiveSystemNoSync -> notifyMessages(listOf(connectionNotify.liveChatMessage))
                        connectionNotify is Notification.CustomEvent -> status.add(Observable.just(MessageStatus.CustomEvent(connectionNotify.event)))
                        // Matches only when the leaving user is this user; another user's Leave
                        // falls through every branch and emits nothing.
                        connectionNotify is Notification.Leave && connectionNotify.leaveUser == this.userKey -> status.add(Observable.just(LiveMessageStatus.LeaveMeMessage()))
                        connectionNotify is Notification.LiveBlindEvent -> status.add(Observable.just(LiveMessageStatus.LiveBlindEvent(connectionNotify.blindMessageInfo)))
                        connectionNotify is Notification.LiveBlockUser -> status.add(Observable.just(LiveMessageStatus.LiveBlockUser(connectionNotify.channelId, connectionNotify.memberKey, connectionNotify.blockType)))
                        connectionNotify is Notification.LiveKickUser -> status.add(Observable.just(LiveMessageStatus.LiveKickUser(connectionNotify.channelId, connectionNotify.kickedUserNoList)))
                        connectionNotify is Notification.CloseLive -> status.add(Observable.just(LiveMessageStatus.CloseLive(connectionNotify.channelKey)))
                        connectionNotify is Notification.LiveNoticeEvent -> status.add(Observable.just(LiveMessageStatus.LiveNoticeEvent(connectionNotify.liveNotice, connectionNotify.pin)))
                        connectionNotify is Notification.LiveUpdateMessage -> status.add(Observable.just(LiveMessageStatus.LiveUpdateMessageEvent(connectionNotify.updateMessageData)))
                        // When this user is the target, BAN stops the client and any other penalty
                        // type reconnects; the Penalty status is emitted whoever the target is.
                        connectionNotify is Notification.Penalty -> {
                            if (userKey == connectionNotify.userKey) {
                                if (connectionNotify.penaltyType == PenaltyType.BAN)
                                    chatService.stopClient()
                                else
                                    chatService.connect()
                            }
                            status.add(Observable.just(MessageStatus.Penalty(connectionNotify)))
                        }
                        connectionNotify is Notification.LiveChannelDisabled -> status.add(Observable.just(LiveMessageStatus.LiveChannelDisabled(connectionNotify.channelKey, connectionNotify.disabled)))
                        connectionNotify is Notification.LiveForceMessage -> status.add(Observable.just(LiveMessageStatus.LiveForceMessages(connectionNotify.liveChatMessageList)))
                    }

                    // 알림 하나의 처리 오류가 전체 스트림을 끝내지 않도록 빈 상태로 대체
                    Observable.merge(status).doOnError { e ->
                        logger.debug("notification error", e)
                    }.onErrorReturnItem(MessageStatus.Empty())
                }
    }

    fun changePhase(phase: ChatEngine.Phase, serviceId: String) {
        chatService.registerPhase(phase, serviceId)
    }

    /**
     * Subscribed on syncDispatcher. Only SessionSuccess and SessionFail for the current channel
     * are emitted; every other status is dropped.
     */
    @SuppressLint("CheckResult")
    fun getSessionResult(): Observable<MessageStatus> {
        return chatService.sessionStatusSubject
                .subscribeOn(ChatExecutors.syncDispatcher)
                .flatMap<MessageStatus> { sessionStatus ->
                    logger.debug("sessionResult=${sessionStatus.javaClass}, $channelId")
                    when {
                        sessionStatus is SessionStatus.SessionSuccess -> {
                            if (!isCurrentChannel(sessionStatus.channelId))
                                return@flatMap Observable.empty()
                            // With fetchHistory true this asks for 20 recent messages, otherwise
                            // 0; the fetched notice, and the message list when non-null, go to the
                            // listener.
                            chatService.getLiveRecentMessages(channelId, if (fetchHistory) MAX_RECENT_MESSAGE_COUNT else 0)
                                    .flatMapCompletable {
                                        WeakTaskRunner.execute(chatMessageHandlerWeakReference) { handler ->
                                            handler.onNotice(it.notice, true)
                                            it.messageList?.run {
                                                handler.onMessagesArrived(this)
                                            }
                                        }
                                        Completable.complete()
                                    }.toObservable<Any>()
                                    .subscribe()
                            Observable.just(sessionStatus)
                        }
                        sessionStatus is SessionStatus.SessionFail -> {
                            if (!isCurrentChannel(sessionStatus.channelId))
                                return@flatMap Observable.empty()

                            // A non-retryable error code stops the client through stopAsync, and
                            // the failure status is still emitted afterwards.
                            if (SCErrorCode.isNonRetryableCode(sessionStatus.errorCode.code)) {
                                stopAsync().subscribe()
                            }
                            Observable.just(sessionStatus)
                        }
                        else -> {
                            Observable.empty<MessageStatus>()
                        }
                    }
                }
    }

    /**
     * Forwards the hide or unhide request on the io scheduler.
     */
    fun hideMessage(message: LiveChatMessage, hide: Boolean): Completable {
        return chatService.hideMessage(message, hide).subscribeOn(Schedulers.io())
    }

    /**
     * Deferred like startChannel; stopClient runs only when the Completable is subscribed.
     */
    fun stopAsync(): Completable {
        return Completable.fromAction {
            chatService.stopClient()
        }
    }

    /**
     * No scheduler is applied here, so the work runs wherever the service's Observable runs it.
     */
    fun getRecentMessages(startIndex: Long, endIndex: Int): Observable<List<LiveChatMessage>> {
        return chatService.getPreviousLiveMessageList(startIndex, endIndex)
    }

    /**
     * The value, which may be null, is passed to setServerAddress.
     */
    fun setProfileInfo(profileInfo: String?) {
        chatService.setServerAddress(profileInfo)
    }

}
