/*
 * Bridges a lounge chat channel to a ChatService, turning outgoing calls into Rx streams and
 * incoming pushes into MessageStatus events. initialize must run first, because it creates the
 * ChatService that every other method uses. setUserKey and setMessageHandler must also run before
 * channel traffic starts, since those lateinit fields are read later. joinChannel stores the
 * channel, starts the service and rebuilds a buffer subject: pushed chat messages from
 * getNotification go into it and reach the listener in 500 ms batches, while other pushes come
 * back as status items. getSessionResult loads recent messages after a successful session and
 * stops the engine on a non-retryable failure.
 */
package com.naver.chatting.library.engine.lounge

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import android.util.SparseArray
import chat.data.ChatExecutors
import chat.data.ChatLogger
import chat.data.WeakTaskRunner
import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.engine.ChatEngine
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.LoungeChatMessage
import com.naver.chatting.library.model.LoungeMessageStatus
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.Notification
import com.naver.chatting.library.model.PenaltyType
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.SendResult
import com.naver.chatting.library.model.SessionStatus
import com.naver.chatting.library.model.UserKey
import com.naver.chatting.library.service.ChatService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import org.json.JSONObject
import api.LoungeHttpApi
import lounge.LoungeChatEngineListener
import io.reactivex.schedulers.Schedulers

internal class LoungeChatEngineInteractor {
    /**
     * The listener is held weakly, and every delivery goes through WeakTaskRunner.execute with
     * this reference. It must be assigned by setMessageHandler before any message batch or session
     * success arrives, or the lateinit read throws.
     */
    private lateinit var chatMessageHandlerWeakReference: WeakReference<LoungeChatEngineListener>

    private lateinit var chatService: ChatService

    /**
     * Set only by joinChannel; notification and session events whose channel differs from this one
     * are dropped.
     */
    private lateinit var channelId: ChannelKey

    /**
     * Set only by setUserKey, not by joinChannel. It is read when building sent messages and when
     * matching Penalty and Leave pushes to the current user.
     */
    private lateinit var userKey: UserKey

    /**
     * When false, the recent messages fetched after a session success are not handed to the
     * listener; pushed messages are still delivered through the buffer.
     */
    private var syncEnabled = false

    /**
     * Advanced once per sendMessage call. On the first send, the message gets 2146483647 as its
     * fourth constructor argument and 2146483648 as its fifth.
     */
    private var messageSequence = 2146483647

    /**
     * Cleared on every joinChannel.
     */
    private val pendingMessages: SparseArray<LoungeChatMessage> = SparseArray()

    /**
     * Single thread backing flushScheduler, on which the buffer subscription in
     * initMessageBufferSubject is made.
     */
    private val flushExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val flushScheduler: Scheduler = Schedulers.from(flushExecutor)

    /**
     * Replaced on every joinChannel, so getNotification always pushes into the subject that the
     * current buffer subscription listens to.
     */
    private var messageSubject: PublishSubject<LoungeChatMessage> = PublishSubject.create()

    /**
     * Holds only the current buffer subscription; it is disposed by stop and before each rebuild.
     */
    private var messageDisposable: CompositeDisposable = CompositeDisposable()

    private var httpApi: LoungeHttpApi? = null

    private var context: Context? = null

    /**
     * Passed straight to the service, with subscription moved onto the io scheduler.
     */
    fun sendCustomEvent(tid: String, event: Map<String, Any>): Observable<MessageStatus> {
        return chatService.sendCustomEvent(tid, event)
            .subscribeOn(Schedulers.io())
    }

    /**
     * @param type 메시지 타입
     * @param message 메시지 내용
     * @param data 메시지 정보
     * @param profile 프로필
     * @param canSendDirectly 전송 API 사용 여부
     */
    fun sendMessage(
        type: Int,
        message: String,
        data: JSONObject?,
        profile: JSONObject?,
        canSendDirectly: Boolean
    ): Observable<Pair<MessageStatus, LoungeChatMessage>> {
        // The sequence is read on both sides of the post-increment, so the two sequence arguments
        // differ by one; both timestamps are the current time.
        val chatMessage = LoungeChatMessage(
            channelId,
            type,
            message,
            messageSequence++,
            messageSequence,
            data,
            userKey,
            Date(), Date()
        ).apply { this.profile = profile }


        // Results are observed on sendDispatcher. Any result other than LoungeSendSuccessRaw
        // becomes an IllegalStateException, so subscribers get either one success pair carrying
        // the server's message or an error.
        return chatService.sendLoungeMessage(chatMessage, profile, canSendDirectly)
            .observeOn(ChatExecutors.sendDispatcher)
            .flatMap {
                val rawMessage: SendResult = it
                logger.debug("[Res] sendMsg raw! : ${rawMessage.javaClass}")
                logger.debug("messageRaw=" + rawMessage.javaClass)

                // The pair repeats the returned message, once as the status payload and once as
                // the second element.
                return@flatMap if (rawMessage is SendResult.LoungeSendSuccessRaw) {
                    Observable.just(
                        Pair(
                            LoungeMessageStatus.LoungeSendSuccess(
                                rawMessage.loungeChatMessage
                            ),
                            rawMessage.loungeChatMessage
                        )
                    )
                } else {
                    Observable.error(IllegalStateException(String.format("Invalid response : %s", it)))
                }
            }
    }

    fun updateSessionServers(sessionServerList: List<String>) {
        chatService.updateServerList(sessionServerList)
    }

    fun setUserKey(userKey: UserKey) {
        this.userKey = userKey
    }

    /**
     * Enters with the userId passed in, not the userKey field, and passes null as the fourth
     * argument.
     */
    fun startChatService(
        channelId: ChannelKey,
        retryOptions: RetryOptions,
        userId: UserKey
    ) {
        logger.verbose("call start")
        chatService.enterChannel(channelId, userId, retryOptions, null)
    }

    /**
     * 1:1 메시지 전송 API
     * @param target 메시지 대상
     * @param type 메시지 타입
     * @param data 데이터
     * @param message 메시지
     * @param profile 프로필
     */
    fun whisper(
        target: UserKey,
        type: Int,
        data: JSONObject?,
        message: String,
        profile: JSONObject?
    ): Completable {
        // Subscription is moved onto the io scheduler, so the caller's thread is not used for the
        // request.
        return chatService.whisper(target, type, data, message, profile)
            .subscribeOn(Schedulers.io())
    }

    fun blockUser(memberKey: String, block: Boolean, blockType: BlockType): Completable {
        return chatService.blockUser(memberKey, block, blockType)
            .subscribeOn(Schedulers.io())
    }

    /**
     * 채널 입장 메서드
     * @param channelId 채널키
     * @param userKey 유저키
     * @param syncEnabled 싱크 동작 여부
     * @param retryOptions 재접속 정책
     */
    fun joinChannel(
        channelId: ChannelKey,
        userKey: UserKey,
        syncEnabled: Boolean,
        retryOptions: RetryOptions
    ): Completable {
        // channelId must be stored before events arrive, because isSameChannel compares against
        // it. The buffer subject is rebuilt after the service starts. The returned Completable is
        // already complete and does not wait for the session, whose outcome arrives through
        // getSessionResult.
        this.channelId = channelId
        this.syncEnabled = syncEnabled
        pendingMessages.clear()
        startChatService(channelId, retryOptions, userKey)
        initMessageBufferSubject()
        return Completable.complete()
    }

    private fun isSameChannel(channelId: ChannelKey): Boolean {
        return channelId == this.channelId
    }

    /**
     * 채널의 push 이벤트를 받아 핸들링 해주는 옵져버
     *
     * 채팅을 받았을때 (push)
     * 관리자가 공지사항을 변경했을 때 (push)
     * 블라인드/블락 처리 되었을 때(push)
     * 킥당했을 때 (push)
     * 채팅방이 닫혔을 때 (push)
     *
     * @return Observable<MessageStatus>
     */
    fun getNotification(): Observable<MessageStatus> {
        // Events for other channels yield an empty stream. Chat messages (LoungeMessage,
        // LoungeSystem, LoungeSystemNoSync) go only to the buffer subject and produce no status
        // item. Each other handled kind maps to one status, while unhandled kinds and a Leave by
        // another user produce nothing.
        return chatService
            .getNotification()
            .observeOn(ChatExecutors.sendDispatcher)
            .flatMap {
                if (!isSameChannel(it.channelId)) {
                    return@flatMap Observable.empty()
                }

                val statusList = ArrayList<Observable<out MessageStatus>>()
                when (it) {
                    is Notification.LoungeMessage -> {
                        // A null message list is skipped by the safe call.
                        it.loungeChatMessage?.forEach {
                            messageSubject.onNext(it)
                        }
                    }
                    is Notification.LoungeSystem -> {
                        messageSubject.onNext(it.loungeChatMessage)
                    }
                    is Notification.LoungeSystemNoSync -> {
                        messageSubject.onNext(it.loungeChatMessage)
                    }
                    is Notification.CustomEvent -> {
                        statusList.add(Observable.just(MessageStatus.CustomEvent(it.event)))
                    }
                    is Notification.LoungeBlindEvent -> {
                        statusList.add(Observable.just(LoungeMessageStatus.LoungeBlindEvent(it.blindMessageInfo)))
                    }
                    is Notification.LoungeBlockUser -> {
                        statusList.add(
                            Observable.just(
                                LoungeMessageStatus.LoungeBlockUser(
                                    it.channelId,
                                    it.memberKey,
                                    it.blockType
                                )
                            )
                        )
                    }
                    is Notification.LoungeKickUser -> {
                        statusList.add(Observable.just(LoungeMessageStatus.LoungeKickUser(it.channelId, it.kickedUserNoList)))
                    }
                    is Notification.CloseLounge -> {
                        statusList.add(Observable.just(LoungeMessageStatus.CloseLounge(it.channelKey)))
                    }
                    is Notification.LoungeNoticeEvent -> {
                        statusList.add(Observable.just(LoungeMessageStatus.LoungeNoticeEvent(it.loungeNotice, it.pin)))
                    }
                    is Notification.LoungeUpdateMessage -> {
                        statusList.add(Observable.just(LoungeMessageStatus.LoungeUpdateMessageEvent(it.loungeUpdateMessageData)))
                    }
                    is Notification.Penalty -> {
                        // Only a penalty aimed at the current user touches the connection: BAN
                        // stops the client, and any other penalty type reconnects. The Penalty
                        // status is emitted for every user.
                        if (userKey == it.userKey) {
                            if (it.penaltyType == PenaltyType.BAN) {
                                chatService.stopClient()
                            } else {
                                chatService.connect()
                            }
                        }
                        statusList.add(Observable.just(MessageStatus.Penalty(it)))
                    }
                    is Notification.LoungeChannelDisabled -> {
                        statusList.add(Observable.just(LoungeMessageStatus.LoungeChannelDisabled(it.channelKey, it.disabled)))
                    }
                    is Notification.LoungeForceMessage -> {
                        statusList.add(Observable.just(LoungeMessageStatus.LoungeForceMessages(it.loungeChatMessageList)))
                    }
                    is Notification.Leave -> {
                        // Only the current user's own leave produces LeaveMeMessage; other users'
                        // leaves emit nothing.
                        if (it.leaveUser == userKey) {
                            statusList.add(Observable.just(LoungeMessageStatus.LeaveMeMessage()))
                        }
                    }
                    else -> {
                        // nothing to do.
                    }
                }

                // Merges zero or one status item. An error from these items is logged and replaced
                // by MessageStatus.Empty, so it does not end the notification stream.
                return@flatMap Observable.merge(statusList)
                    .doOnError { err -> logger.error("notification error", err) }
                    .onErrorReturnItem(MessageStatus.Empty())
            }
    }

    /**
     * 세션 성공/실패 결과 처리
     *
     * 세션 접속 성공 시 최근 메시지를 불러와 핸들러에 전달
     * 세션 접속 실패 시 에러 코드에 따라 엔진을 중지
     * @return Observable<MessageStatus>
     */
    @SuppressLint("CheckResult")
    fun getSessionResult(): Observable<MessageStatus> {
        // Session events are subscribed on syncDispatcher. Only success and fail for the current
        // channel are forwarded; other statuses are dropped.
        return chatService.sessionStatusSubject
            .subscribeOn(ChatExecutors.syncDispatcher)
            .flatMap {
                logger.debug("sessionResult=" + it.javaClass + ", " + channelId)

                when (it) {
                    is SessionStatus.SessionSuccess -> {
                        if (!isSameChannel(it.channelId)) {
                            return@flatMap Observable.empty()
                        }

                        // The fetch of up to RECENT_MESSAGE_COUNT messages from position 0 is
                        // subscribed fire-and-forget. The success status is emitted without
                        // waiting for it, and a fetch error is not reported through this stream.
                        chatService.getRecentLoungeMessageData(channelId, 0, RECENT_MESSAGE_COUNT)
                            .flatMapCompletable { messageList ->
                                WeakTaskRunner.execute(
                                    chatMessageHandlerWeakReference
                                ) { loungeMessageHandler: LoungeChatEngineListener ->
                                    if (syncEnabled) {
                                        loungeMessageHandler.onLoungeMessagesArrived(
                                            messageList.loungeMessageList
                                        )
                                    }
                                }
                                Completable.complete()
                            }.subscribe()
                        Observable.just(it)
                    }
                    is SessionStatus.SessionFail -> {
                        if (!isSameChannel(it.channelId)) {
                            return@flatMap Observable.empty()
                        }
                        // A non-retryable error code stops the engine, both buffer and client,
                        // before the failure is forwarded; retryable failures are only forwarded.
                        if (SCErrorCode.isNonRetryableCode(it.errorCode.code)) {
                            stop().subscribe()
                        }
                        Observable.just(it)
                    }
                    else -> {
                        // nothing to do
                        Observable.empty()
                    }
                }
            }
    }

    fun initialize(
        serviceId: String,
        phase: ChatEngine.Phase,
        context: Context,
        httpApi: LoungeHttpApi
    ) {
        this.context = context
        this.httpApi = httpApi
        // Replaces any previous service. Methods that read chatService before the first call here
        // throw, because the field is lateinit.
        chatService = ChatService(serviceId, phase, context, httpApi)
    }

    private fun initMessageBufferSubject() {
        // The old subscription is disposed before the subject is swapped, so messages still
        // buffered from the previous join are not delivered.
        messageDisposable.dispose()
        messageSubject = PublishSubject.create()
        messageDisposable = CompositeDisposable().apply {
            // Messages are collected in 500 ms windows and empty windows are filtered out. The
            // listener therefore receives one list per window that held at least one message.
            add(messageSubject.subscribeOn(flushScheduler)
                .buffer(500, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .subscribe { messageList ->
                    WeakTaskRunner.execute(chatMessageHandlerWeakReference) { handler: LoungeChatEngineListener ->
                        handler.onLoungeMessagesArrived(messageList)
                    }
                })
        }
    }

    fun setMessageHandler(messageHandler: LoungeChatEngineListener) {
        chatMessageHandlerWeakReference = WeakReference(messageHandler)
    }

    /**
     * Forwards the key to the service's server address setter.
     */
    fun setSessionKey(sessionKey: String?) {
        chatService.setServerAddress(sessionKey)
    }

    fun stop(): Completable {
        // Nothing runs until the Completable is subscribed. After disposal, pushed chat messages
        // still reach the subject but have no subscriber until the next joinChannel.
        return Completable.fromAction {
            messageDisposable.dispose()
            chatService.stopClient()
        }
    }

    /**
     * 최근 채팅내역 불러오기
     * @param position 기준축
     * @param limit 메시지 갯수
     */
    fun getRecentMessages(
        position: Int,
        limit: Int
    ): Observable<List<LoungeChatMessage>> {
        // The lower bound never falls below 1. For example, position 50 with limit 20 gives 30,
        // and position 10 with limit 20 gives 1.
        val pos = 1.coerceAtLeast(position - limit)
        return chatService.getPreviousLoungeMessageList(channelId, position, pos)
    }


    companion object {
        /**
         * Number of messages requested after each successful session.
         */
        private const val RECENT_MESSAGE_COUNT = 20
        private val logger = ChatLogger.getLogger(LoungeChatEngineInteractor::class.java)
    }
}
