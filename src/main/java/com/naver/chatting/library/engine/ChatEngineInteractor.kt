package com.naver.chatting.library.engine

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.util.Pair
import api.ChatHttpApi
import com.naver.chatting.library.common.ChatChannelType
import com.naver.chatting.library.engine.message.ChatMessagePager
import com.naver.chatting.library.engine.message.PagingResult
import com.naver.chatting.library.exception.SendMessageNoRetryException
import com.naver.chatting.library.model.CategoryNewMessageCount
import com.naver.chatting.library.model.ChannelInfo
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChannelReactionInfo
import com.naver.chatting.library.model.ChannelResult
import com.naver.chatting.library.model.ChatChannel
import com.naver.chatting.library.model.ChatChannelData
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatUser
import com.naver.chatting.library.model.ChatUserMap
import com.naver.chatting.library.model.DistinctDateMessageSearchResult
import com.naver.chatting.library.model.DoReactionResponse
import com.naver.chatting.library.model.GetChatChannelDataResult
import com.naver.chatting.library.model.MessageSearchResult
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.MissingUserMessageMap
import com.naver.chatting.library.model.Notification
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.RequestDirection
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.SessionApiResult
import com.naver.chatting.library.model.SessionStatus
import com.naver.chatting.library.model.SortType
import com.naver.chatting.library.model.UserKey
import com.naver.chatting.library.service.ChatService
import com.naver.chatting.library.support.DBManager
import chat.data.ChatExecutors
import chat.data.ChatLogger
import chat.data.MessageBinder
import chat.data.WeakTaskRunner
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import chat.listener.ChannelEventListener
import chat.listener.ChatEventListener
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Built from the HTTP API, which is shared with the repository created below and with the
 * ChatService made in initComponent, and from a subject that is handed to every pager this class
 * creates.
 */
class ChatEngineInteractor(
    private val httpApi: ChatHttpApi,
    private val proxyMessageSubject: Subject<MessageStatus>) {

    /**
     * Set only by initComponent and read by setUserProfile and initUser, so calling those first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Nullable so that isConnectedNetwork answers false, rather than throwing, before
     * initComponent has run.
     */
    private var connectivityManager: ConnectivityManager? = null

    private lateinit var chatService: ChatService
    /**
     * Created in start only on a fresh entry and reused on a resume. Most methods use it without
     * an isInitialized check, so they require a prior enterChannel; resetSyncEngine, stopSync and
     * getMessage do check.
     */
    lateinit var pager: ChatMessagePager
    private val chatRepository = ChatRepository(httpApi)

    /**
     * A PublishSubject, so statuses emitted before anyone subscribes are lost; in this class it is
     * fed only by the forced resend in retrySendMessagesWithType.
     */
    private val sentMessageSubject: Subject<MessageStatus> = PublishSubject.create()
    /**
     * Holds the pending batch send. Setting a new value disposes the previous one, so starting a
     * new batch cancels any batch still waiting on its 500 ms timer or on a retry delay, and
     * getSessionResult cancels it by setting null.
     */
    private val refreshObservable: SerialDisposable = SerialDisposable()

    /**
     * Exposed to callers through getFlushMessageSubject; nothing in this class emits on it.
     */
    var flushSubject = PublishSubject.create<MessageStatus>()

    /**
     * Read by enterChannel and start without an initialization check, so setChatMessageHandler
     * must have been called before a channel is entered.
     */
    private lateinit var chatMessageHandlerWeakReference: WeakReference<ChatEventListener>

    /**
     * Filled from user lists in loaded and synced channel data and used to attach users to
     * messages. Its size chooses the ack interval in scheduleAckMessage, and it is cleared
     * whenever a channel is entered afresh.
     */
    private val chatChannelUserMap = ChatUserMap()
    private val missingUsers = MissingUserMessageMap()

    private lateinit var channelId: ChannelKey
    private lateinit var userKey: UserKey
    /**
     * Only reset by stopSync and written to the log by pauseChannel.
     */
    private var lastActivatedTime: Long = 0
    var nextDelaySec: Int = 0
        private set
    /**
     * False from each enterChannel until onChatChannelDataArrived has handled channel data for the
     * current channel. When ChatService uses polling, scheduleAckMessage does nothing until it is
     * true. It is atomic because it is written from the io and sync schedulers.
     */
    private val fullSyncComplete: AtomicBoolean = AtomicBoolean(false)
    /**
     * The last message number acknowledged to the server, either by the ack timer or by
     * pauseChannel. Comparing it with the pager's last update number stops the same number from
     * being acknowledged twice; stopSync sets it back to 0.
     */
    private var lastSyncSessionMessageNo: Int = 0
    /**
     * The running periodic ack subscription, replaced on each scheduleAckMessage and disposed by
     * stopContinuousSync.
     */
    var syncDisposable: Disposable? = null
    /**
     * Used by handleRetryAttempt as a counter of retryable send failures that chooses the backoff
     * delay. It is one field for all messages, raised on every retryable error, and reset to 0
     * only when sendPreparedMessagesBatch starts a batch.
     */
    private var maxSentLocalMessageNo: Int = 0

    /**
     * Read from the database at each start, written to the log by pauseChannel and set to 0 by
     * stopSync.
     */
    private var lastSyncMessageNo: Int = 0

    /**
     * Returns the subject typed as an Observable, so callers can subscribe but cannot emit into
     * it.
     */
    fun getSendMessageSubject(): Observable<MessageStatus> = sentMessageSubject

    fun getFlushMessageSubject(): Subject<MessageStatus> = flushSubject

    fun getChatService(): ChatService = chatService

    fun getChatRepository(): ChatRepository = chatRepository

    /**
     * Must run before any method that touches chatService, since chatService is lateinit and built
     * only here.
     */
    fun initComponent(serviceId: String, phase: ChatEngine.Phase, context: Context) {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        this.context = context
        this.chatService = ChatService(serviceId, phase, context, httpApi)
    }

    /**
     * Treats the device as connected as soon as ConnectivityManager returns any active network
     * info.
     */
    fun isConnectedNetwork(): Boolean {
        return connectivityManager != null && connectivityManager!!.activeNetworkInfo != null
    }

    /**
     * Decides between a fresh entry and a resume. It is a resume only when the listener is alive,
     * the channel equals the current one and the listener already holds messages for it. For
     * example, returning to channel A while 30 messages are shown keeps the pager and its state,
     * while moving to channel B, or to A with nothing shown, resets everything and builds a new
     * pager.
     */
    fun enterChannel(channelId: ChannelKey,
                     scrollToLast: Boolean,
                     pageSize: Int,
                     userKey: UserKey,
                     extraData: JSONObject?,
                     retryOptions: RetryOptions,
                     vararg observable: Completable): Observable<MessageStatus> {
        val handler = chatMessageHandlerWeakReference.get()
        var isNewEnter = true
        // This runs before channelId is overwritten, so it compares the requested channel with the
        // one entered previously.
        if (handler != null && isEqualsCurrentChannelId(channelId) && handler.getMessageCount(channelId) > 0) {
            isNewEnter = false
        }
        if (isNewEnter) {
            logger.i("enterFlow : enterChannel : " + channelId.get())
        } else {
            logger.i("enterFlow : resumeChannel : " + channelId.get())
        }
        // Assigned before the load starts so that the isEqualsCurrentChannelId checks in this
        // channel's later callbacks accept its data. Entering another channel afterwards makes
        // those same checks drop this channel's data.
        this.channelId = channelId
        // Cleared on every entry, resumes included, so that in polling mode the ack timer waits
        // for a fresh full sync of this channel.
        fullSyncComplete.set(false)
        if (!isEqualsCurrentChannelId(channelId) || isNewEnter) {
            // Because a different channel always gives isNewEnter = true, this reset runs exactly
            // on fresh entries. A resume keeps the user map, pager state, ack number and ack
            // timer.
            resetSyncEngine()
        }
        return start(channelId, userKey, pageSize, isNewEnter, scrollToLast, extraData, retryOptions, *observable)
    }

    /**
     * Builds one concatenated stream in three parts: first the statuses from the locally loaded
     * channel data, then the caller's completables one after another, then a step that starts the
     * server sync in ChatService. Because the parts are concatenated, the sync starts only after
     * the load and every extra completable have completed, and an error in any part stops the
     * parts after it.
     */
    private fun start(channelId: ChannelKey,
                      userKey: UserKey,
                      pageSize: Int,
                      isNewEnter: Boolean,
                      scrollToLast: Boolean,
                      extraData: JSONObject?,
                      retryOptions: RetryOptions,
                      vararg observables: Completable): Observable<MessageStatus> {
        // Read from the database right away on the calling thread, not when the returned stream is
        // subscribed.
        lastSyncMessageNo = DBManager.getInstance().getLastSyncMessageNo(channelId)
        if (isNewEnter) {
            // A fresh entry gets a new pager bound to the current listener, user map and user key.
            // A resume only points the existing pager at the current listener, so its messages and
            // send queue survive.
            pager = ChatMessagePager(chatMessageHandlerWeakReference, channelId, this, chatChannelUserMap, userKey,
                    proxyMessageSubject)
        } else {
            pager.setChatMessageHandler(chatMessageHandlerWeakReference)
        }
        logger.i("call loadChatChannelData lastSyncMessageNo=$lastSyncMessageNo")
        val messageObservable: MutableList<Observable<out MessageStatus>> = ArrayList()
        messageObservable.add(
                chatRepository.loadChatChannelData(channelId, pageSize)
                        .flatMapObservable<MessageStatus> { result: GetChatChannelDataResult ->
                            val statusObservables: MutableList<Observable<out MessageStatus>> = ArrayList()
                            // Drops the loaded data if the user moved to another channel while the
                            // load was running.
                            if (!isEqualsCurrentChannelId(channelId)) {
                                return@flatMapObservable Observable.empty<MessageStatus>()
                            }
                            if (result.getPageData() != null) {
                                val pageData = result.getPageData()!!
                                // Page data is itself emitted as a status, but only when it
                                // carries a non-empty pageMemberKey.
                                if (!UserKey.isEmpty(pageData.pageMemberKey)) {
                                    statusObservables.add(Observable.just(result.getPageData()!!))
                                }
                            }
                            if (result.getChannelInfo() != null) {
                                statusObservables.add(Observable.just(MessageStatus.ChannelChanged(result.getChannelInfo()!!)))
                            }
                            if (result.getUserList().size > 0) {
                                // Users are stored before assignChatUserTo runs, so the prepared
                                // messages can be matched to the users just loaded.
                                chatChannelUserMap.put(result.getUserList())
                                statusObservables.add(
                                        Observable.just(
                                                MessageStatus.UserChanged(channelId, result.getUserList())))
                            }
                            val preparedMessageList = result.getPreparedMessageList()
                            chatChannelUserMap.assignChatUserTo(preparedMessageList)
                            // On a resume the pager already holds the messages, so only the page,
                            // channel and user statuses are emitted.
                            if (isNewEnter) {
                                pager.initMessages(result.getDeletedMessageSet(), preparedMessageList)
                                pager.setScrollToLast(scrollToLast)
                                statusObservables.add(pager.loadMessages(pageSize))
                            }
                            Observable.merge<MessageStatus>(statusObservables)
                        })
        // Each caller-supplied completable emits no status; it only delays the server sync until
        // it completes.
        for (observable in observables) {
            messageObservable.add(observable.toObservable<MessageStatus>())
        }
        logger.d("call syncChatChannelData")
        // fromRunnable defers the sync call until this part of the concatenation is subscribed.
        // The part emits no status of its own.
        messageObservable.add(
                Completable.fromRunnable {
                    chatService.syncChatChannelData(channelId, userKey, retryOptions, extraData)
                }.toObservable<MessageStatus>())
        return Observable.concat<MessageStatus>(messageObservable)
    }

    /**
     * Syncs the stored channel with the stored user key, so both enterChannel and a user setup
     * must have run first. The resulting statuses go to the weakly held listener through
     * MessageBinder, and disposing the returned Disposable stops the sync.
     */
    fun syncChannel(): Disposable {
        return getChatChannelData(channelId, userKey)
                .subscribeOn(Schedulers.io())
                .flatMap { onChatChannelDataArrived(it as ChatChannelData) }
                .to(MessageBinder.chatMessageBinding(chatMessageHandlerWeakReference))
    }

    /**
     * Fetches the given channel, but onChatChannelDataArrived drops its data unless it is the
     * current channel. Each status goes through the handler's onChannelInfoUpdated on the main
     * thread, and any error in the chain calls onChannelClosed before it reaches the binding.
     */
    fun syncChannel(channelId: ChannelKey,
                    syncChannelHandler: ChannelEventListener): Disposable {
        return getChatChannelData(channelId, userKey)
                .subscribeOn(Schedulers.io())
                .flatMap { onChatChannelDataArrived(it as ChatChannelData) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { syncChannelHandler.onChannelInfoUpdated(it) }
                .doOnError { syncChannelHandler.onChannelClosed() }
                .to(MessageBinder.chatMessageBinding(chatMessageHandlerWeakReference))
    }

    /**
     * Typed as MessageStatus here, yet every caller casts each item back to ChatChannelData, so
     * every item the repository emits here must be one; any other item fails the stream with
     * ClassCastException.
     */
    private fun getChatChannelData(channelId: ChannelKey,
                                   userKey: UserKey): Observable<MessageStatus> {
        return chatRepository.syncChatChannelData(channelId, userKey)
                .cast(MessageStatus::class.java)
    }

    /**
     * Turns one sync result into statuses. A sync error becomes a single status, and data for
     * another channel is dropped. Otherwise it emits user, channel and success statuses and then
     * saves the data. The user map update, the full-sync flag and the ack scheduling happen when
     * this function is called, not when the returned stream is subscribed.
     */
    private fun onChatChannelDataArrived(data: ChatChannelData): Observable<MessageStatus> {
        logger.i("onChatChannelDataArrived")
        if (data.syncChannelFailError != null) {
            return Observable.just(data.syncChannelFailError)
        }

        // skip data that was synced for a channel other than the current one
        val receivedChannelData: ChannelInfo = data.channelInfo!!
        if (!isEqualsCurrentChannelId(receivedChannelData.channelId)) {
            return Observable.empty()
        }

        logger.i("setChatChannelDataFromServer")
        val statusChangedObservables: MutableList<Observable<out MessageStatus>> = ArrayList()

        val userList = data.chatUserList
        if (userList.isNotEmpty()) {
            chatChannelUserMap.put(userList)
            val channelId = data.channelInfo!!.channelId

            statusChangedObservables.add(
                    Observable.just(
                            MessageStatus.UserChanged(channelId, userList)))
        }

        val channelInfo = data.channelInfo
        if (channelInfo != null) {
            statusChangedObservables.add(
                    Observable.just(
                            MessageStatus.ChannelChanged(channelInfo)
                    )
            )
        }

        // Set before scheduleAckMessage so that in polling mode the guard there lets the ack timer
        // start.
        fullSyncComplete.set(true)
        scheduleAckMessage()
        statusChangedObservables.add(Observable.just(MessageStatus.SyncChannelSuccess()))

        // Saving adds only completion or an error to the merge, and a save error fails the whole
        // merged stream.
        statusChangedObservables.add(
                chatRepository.saveSyncChannelData(data.channelInfo!!.channelId, data.userLeftStatus, userList,
                        channelInfo!!, data.syncTime, data.isFullSync)
                        .toObservable<MessageStatus>())

        return Observable.merge(statusChangedObservables)
    }

    /**
     * Despite its name, this only forwards to chatRepository.updateChatUser with the sync key,
     * event hash and response number map.
     */
    fun syncChatChannelData(
            channelId: ChannelKey,
            userNo: UserKey,
            syncKey: String?,
            syncEventHashCode: String?,
            responseMessageNoMap: String?): Single<ChatUser> {
        return chatRepository.updateChatUser(channelId, userNo, syncKey, syncEventHashCode, responseMessageNoMap)
    }

    /**
     * Clears everything tied to the previous channel: the user map, pager state, counters and
     * missing users, and the ack timer.
     */
    private fun resetSyncEngine() {
        chatChannelUserMap.clear()
        if (::pager.isInitialized) {
            pager.clearStates()
        }
        stopSync()
        stopContinuousSync()
    }

    /**
     * Restarts the periodic ack. Each tick acknowledges the pager's last update number only when
     * it is positive and differs from the last acknowledged one. Example: last ack 120 and last
     * update 125 gives doSync(125) and then stores 125; the next tick sees 125 against 125 and
     * sends nothing. The tick interval comes from the channel type chosen by the current user
     * count.
     */
    private fun scheduleAckMessage() {
        if (chatService.usingPolling() && !fullSyncComplete.get()) {
            return
        }

        // Disposes any earlier timer so that only one ack timer runs.
        stopContinuousSync()
        val userSize = chatChannelUserMap.size()
        syncDisposable = Observable.interval(
                ChatChannelType.fromUserCount(userSize).getAckInterval(), TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap {
                    // Runs on the io scheduler, so the pager is read from a background thread.
                    val lastUpdateMessageNo = pager.getLastUpdateMessageNo()
                    // only ack when a newer message than the last acked one exists
                    if (lastSyncSessionMessageNo != lastUpdateMessageNo && lastUpdateMessageNo > 0) {
                        // The number is stored only after doSync emits, so a failed ack is tried
                        // again on the next tick. The error becomes an empty result so that one
                        // failure does not end the interval.
                        chatService.doSync(lastUpdateMessageNo)
                                .doOnNext { lastSyncSessionMessageNo = lastUpdateMessageNo }
                                .onErrorReturnItem(SessionApiResult.empty())
                    } else {
                        Observable.empty<SessionApiResult>()
                    }
                }
                .subscribe()
    }

    /**
     * Does nothing when no timer was started or the timer is already disposed.
     */
    private fun stopContinuousSync() {
        if (syncDisposable != null) {
            if (!syncDisposable!!.isDisposed) {
                syncDisposable!!.dispose()
            }
        }
    }

    /**
     * Resets the per-channel counters. With lastSyncSessionMessageNo back at 0, the next ack goes
     * out for any positive last update number. This method does not dispose the ack timer.
     */
    private fun stopSync() {
        if (::pager.isInitialized) {
            pager.clearStates()
        }
        missingUsers.clear()
        lastSyncMessageNo = 0
        lastActivatedTime = 0
        lastSyncSessionMessageNo = 0
    }

    /**
     * Maps each session status of ChatService onto channel statuses on the sync dispatcher. A
     * success for the current channel cancels the pending batch send and then runs, one after
     * another: the success itself, unread counts, the merged resend, blind and reaction syncs, a
     * catch-up query, a recent-message reload when the repository reports newer messages, and a
     * full channel resync. A failure that needs a resync first pauses and acknowledges through
     * syncBootLoader and then passes the failure on. Statuses for other channels, and any other
     * status type, emit nothing.
     */
    @SuppressLint("CheckResult")
    fun getSessionResult(): Observable<MessageStatus> {
        return chatService.channelMessages
                .subscribeOn(ChatExecutors.getSyncDispatcher())
                .flatMap { sessionResult: SessionStatus ->
                    logger.i("sessionResult=${sessionResult.javaClass}, $channelId")
                    if (sessionResult is SessionStatus.SessionSuccess) {
                        if (!isEqualsCurrentChannelId(sessionResult.channelId)) {
                            return@flatMap Observable.empty<MessageStatus>()
                        }

                        // Setting null disposes any batch send still waiting or retrying; the
                        // resend observable added below takes over resending.
                        refreshObservable.set(null)
                        val statusObservables: MutableList<Observable<out MessageStatus>> = ArrayList()

                        statusObservables.add(Observable.just(sessionResult))
                        statusObservables.add(pager.getUnreadCountObservable(100))

                        // Reaction data is fetched on io and applied to the pager's messages; it
                        // is merged with the queued resend and the blind sync, so these three run
                        // at the same time.
                        val syncReactionObservable = chatRepository.getChannelReactionData(channelId)
                                .subscribeOn(Schedulers.io())
                                .flatMapObservable { pager.updateReactions(it) }
                        statusObservables.add(
                                Observable.merge<MessageStatus>(
                                        pager.getSendMessageQueue().getResendObservable(),
                                        pager.syncBlindMessageObservable,
                                        syncReactionObservable))

                        // An error in the catch-up query becomes an Empty status, so the steps
                        // after it in the concatenation still run.
                        statusObservables.add(
                                chatRepository.getChatMessageAfterForMaxByChannelIdObservable(channelId)
                                        .subscribeOn(Schedulers.io())
                                        .flatMapObservable { pager.queryAfterForMaxByChannelIdObservable(it) }
                                        .cast(MessageStatus::class.java)
                                        .onErrorReturnItem(MessageStatus.Empty())
                        )

                        // filter lets the reload through only when the repository reports true;
                        // false or empty skips it.
                        statusObservables.add(chatRepository
                                .checkNextMessagesOnSyncSession(channelId)
                                .subscribeOn(Schedulers.io())
                                .filter { it }
                                .flatMapObservable<MessageStatus> { pager.getLastMessage(20) }
                                .onErrorReturnItem(MessageStatus.Empty())
                        )

                        statusObservables.add(
                                chatRepository.syncChatChannelData(channelId, userKey)
                                        .flatMap { onChatChannelDataArrived(it as ChatChannelData) }
                                        .onErrorReturnItem(MessageStatus.Empty())
                                        .cast(MessageStatus::class.java)
                                        .subscribeOn(Schedulers.io())
                        )

                        // Any error left in the concatenation ends it with a single Empty status
                        // instead of failing the outer session stream.
                        Observable.concat<MessageStatus>(statusObservables)
                                .doOnError { e -> }
                                .onErrorReturnItem(MessageStatus.Empty())
                    } else if (sessionResult is SessionStatus.SessionFail) {
                        if (!isEqualsCurrentChannelId(sessionResult.channelId)) {
                            return@flatMap Observable.empty<MessageStatus>()
                        }
                        // Only error codes that report needsResync trigger the pause and ack
                        // before the failure is emitted; other failures are passed on at once.
                        if (sessionResult.errorCode.needsResync()) {
                            syncBootLoader(channelId, userKey)
                                    .flatMapObservable<MessageStatus> { Observable.just(sessionResult) }
                        } else {
                            Observable.just<MessageStatus>(sessionResult)
                        }
                    } else {
                        Observable.empty<MessageStatus>()
                    }
                }
    }

    /**
     * Notifications are handled on the send dispatcher, each turned into zero or more statuses by
     * getNotificationStatus.
     */
    fun getNotification(): Observable<MessageStatus> {
        return chatService.getNotifications()
                .observeOn(ChatExecutors.getSendDispatcher())
                .flatMap { getNotificationStatus(it) }
    }

    /**
     * Sorts one notification by type. Notifications for other channels are ignored. Calls to
     * pager.addIncomingMessages and the handling of reaction and blind events change the pager at
     * once, when this method runs; the returned stream carries only follow-up work such as
     * resyncs. Types with no follow-up give an empty merge that completes without items, and any
     * error in the follow-ups ends the stream with a single Empty status.
     */
    private fun getNotificationStatus(notification: Notification): Observable<MessageStatus> {
        if (!isEqualsCurrentChannelId(notification.channelId)) {
            return Observable.empty()
        }
        val messageStatusList: MutableList<Observable<out MessageStatus>> = ArrayList()
        if (notification is Notification.Message) {
            pager.addIncomingMessages(notification.chatMessage)
        } else if (notification is Notification.Join) {
            // A join adds its system message and resyncs the channel to pick up the new member; a
            // failed resync becomes Empty.
            pager.addIncomingMessages(notification.chatMessage)
            val joinObservable = getChatChannelData(notification.channelId, userKey)
                    .flatMap { onChatChannelDataArrived(it as ChatChannelData) }
                    .onErrorReturnItem(MessageStatus.Empty())
            messageStatusList.add(joinObservable)
        } else if (notification is Notification.Quit) {
            val quitUserNoList = notification.quitUserNoList
            // If the current user is among those who quit, the local channel is removed and
            // QuitMessage is emitted after that removal completes. Otherwise the quit message is
            // shown and users are resynced.
            if (quitUserNoList.contains(userKey)) {
                messageStatusList.add(
                        removeChannel().andThen(
                                Observable.just(
                                        MessageStatus.QuitMessage())))
            } else {
                pager.addIncomingMessages(notification.chatMessage)
                val quitObservable = getChatChannelData(channelId, userKey)
                        .flatMap { onChatChannelDataArrived(it as ChatChannelData) }
                messageStatusList.add(quitObservable)
            }
        } else if (notification is Notification.Kick) {
            val kickedUserNoList = notification.kickedUserNoList
            // Handled like a quit, but the removal is followed by KickMeMessage.
            if (kickedUserNoList.contains(userKey)) {
                messageStatusList.add(
                        removeChannel().andThen(
                                Observable.just(
                                        MessageStatus.KickMeMessage())))
            } else {
                pager.addIncomingMessages(notification.chatMessage)
                val kickObservable = getChatChannelData(channelId, userKey)
                        .flatMap { onChatChannelDataArrived(it as ChatChannelData) }
                messageStatusList.add(kickObservable)
            }
        } else if (notification is Notification.BlockUser) {
            // Only a block made by the current user removes the channel and emits BlockMessage;
            // other block notifications emit nothing.
            if (isEqualsUserKey(notification.blockingUserNo, userKey)) {
                messageStatusList.add(
                        removeChannel().andThen(
                                Observable.just(
                                        MessageStatus.BlockMessage())))
            }
        } else if (notification is Notification.Leave) {
            // Only emits LeaveMeMessage for the current user; no local data is removed here.
            if (isEqualsUserKey(notification.leaveUser, userKey)) {
                messageStatusList.add(
                        Observable.just(
                                MessageStatus.LeaveMeMessage()))
            }
        } else if (notification is Notification.ReadCountChange) {
            val readCountArray = notification.readCountArray
            messageStatusList.add(pager.getMessageStatusFromReadCount(readCountArray))
        } else if (notification is Notification.System) {
            // System notifications add their message and resync the channel; SystemNoSync, below,
            // only adds the message.
            pager.addIncomingMessages(notification.chatMessage)
            val systemNoti = getChatChannelData(channelId, userKey)
                    .flatMap { onChatChannelDataArrived(it as ChatChannelData) }
            messageStatusList.add(systemNoti)
        } else if (notification is Notification.SystemNoSync) {
            pager.addIncomingMessages(notification.chatMessage)
        } else if (notification is Notification.CustomEvent) {
            messageStatusList.add(
                    Observable.just(
                            MessageStatus.CustomEvent(notification.event)))
        } else if (notification is Notification.ChannelDisabled) {
            messageStatusList.add(Observable.just(MessageStatus.ChannelDisabled(notification.channelKey, notification.disabled)))
        } else if (notification is Notification.BlindEvent) {
            // The pager changes its in-memory copy right away, and the database update runs either
            // way. MessageChanged is emitted, after the update completes, only if the pager held
            // the blinded message; otherwise Empty is emitted.
            val blindedMessage = pager.blindMessageComplexly(notification.blindMessageInfo)
            val changedMessageList: MutableList<ChatMessage> = ArrayList()
            if (blindedMessage != null) {
                changedMessageList.add(blindedMessage)
                messageStatusList.add(
                        chatRepository.updateBlindMessage(channelId, notification.blindMessageInfo)
                                .subscribeOn(Schedulers.io())
                                .flatMapObservable<MessageStatus> { Observable.just(MessageStatus.MessageChanged(changedMessageList)) })
            } else {
                messageStatusList.add(
                        chatRepository.updateBlindMessage(channelId, notification.blindMessageInfo)
                                .subscribeOn(Schedulers.io())
                                .flatMapObservable<MessageStatus> { Observable.just(MessageStatus.Empty()) })
            }
        } else if (notification is Notification.ReactionEvent) {
            // Applies the reaction to the message held by the pager, if it holds it, and emits
            // MessageChanged for that message.
            val changedMessage = pager.handleReactionEvent(userKey, notification.reactionData,
                    notification.reactionUserNo,
                    notification.emotionTypeCode)
            if (changedMessage != null) {
                val list: ArrayList<ChatMessage> = ArrayList()
                list.add(changedMessage)
                messageStatusList.add(Observable.just(MessageStatus.MessageChanged(list)))
            }
            // The database write is subscribed here as a separate task, on whatever thread the
            // repository uses, and is not part of the returned stream.
            chatRepository
                    .replaceReactionDataToMessage(notification.reactionData)
                    .subscribe()
        } else if (notification is Notification.UpdateMessage) {
            messageStatusList.add(Observable.just(MessageStatus.UpdateMessage(notification.updateMessage)))
        }
        val mergedMessageStatusObservable = Observable.merge<MessageStatus>(messageStatusList)
        return mergedMessageStatusObservable
                .doOnError { throwable -> }
                .onErrorReturnItem(MessageStatus.Empty())
    }

    /**
     * Runs the pause-and-ack and the deletion of the local channel and messages at the same time,
     * completing when both are done. The pause result is discarded.
     */
    private fun removeChannel(): Completable {
        return Completable.mergeArray(
                syncBootLoader(channelId, userKey).ignoreElement(),
                deleteChannelAndMessages())
    }

    private fun deleteChannelAndMessages(): Completable {
        return chatRepository.deleteChannel(channelId).subscribeOn(Schedulers.io())
    }

    /**
     * The pair holds the reaction time, the channel's latest reaction info and the affected
     * reactions. On subscription it applies each reaction to the pager, emits one MessageChanged
     * with every message that changed, writes reactions and reaction info to the database, and
     * then emits UserMessageReaction only when emotionTypeCode is not 0. All of this runs on the
     * subscribing thread, and an exception thrown inside create reaches subscribers as onError.
     */
    fun getReactionEventObservable(reactionDataPair: Pair<Long, Pair<ChannelReactionInfo, List<ReactionData>>>,
                                   reactionEvent: Notification.ReactionEvent): Observable<MessageStatus> {
        return Observable.create<MessageStatus> { emitter ->
            val reactionTime: Long = reactionDataPair.first
            val recentReactionInfo = reactionDataPair.second.first
            val reactionDataList = reactionDataPair.second.second
            val changedMessageList: MutableList<ChatMessage> = ArrayList()
            for (reactionData in reactionDataList) {
                val changedMessage = pager.handleReactionEvent(userKey, reactionData,
                        reactionEvent.reactionUserNo, reactionEvent.emotionTypeCode)
                if (changedMessage != null) {
                    changedMessageList.add(changedMessage)
                }
            }
            if (changedMessageList.isNotEmpty()) {
                emitter.onNext(MessageStatus.MessageChanged(changedMessageList))
            }
            DBManager.getInstance().updateReactionData(channelId, reactionTime, reactionDataList)
            DBManager.getInstance().updateChannelReactionInfo(channelId, recentReactionInfo)
            // Read after both writes, so it reflects the reaction data just stored.
            val lastReactionTime = DBManager.getInstance().getLastReactionTime(channelId)
            if (reactionEvent.emotionTypeCode != 0) {
                emitter.onNext(MessageStatus.UserMessageReaction(recentReactionInfo, lastReactionTime))
            }
            emitter.onComplete()
        }
    }

    /**
     * Runs nothing until subscribed. It then pauses the service, acknowledges the last update
     * number when it is positive and new, sends every prepared message, and returns that number
     * with the channel's last system message. Example: last ack 40 and last update 45 sends ack
     * 45; a last update of 0 sends no ack. Either way the stored ack number becomes the last
     * update number, before the ack request completes and whether or not it succeeds.
     */
    fun pauseChannel(channelId: ChannelKey, userNo: UserKey): Single<Pair<Int, ChatMessage>> {
        return Single.fromCallable {
            chatService.pause()
            val lastUpdateMessageNo = pager.getLastUpdateMessageNo()
            logger.i("lastUpdateMessageNo=" + lastUpdateMessageNo + ", lastAckMessageNo=" + lastSyncSessionMessageNo
                    + ", lastUpdateTime=" + lastActivatedTime + ",lastSyncMessaseNo=" + lastSyncMessageNo)
            if (lastSyncSessionMessageNo != lastUpdateMessageNo && lastUpdateMessageNo > 0) {
                logger.d(String.format("pauseChannel: sent ack msg.... msgNo[%d]", lastUpdateMessageNo))
                // Subscribed separately as a one-off task; its errors are ignored and it does not
                // delay the returned result.
                chatRepository.sendAck(channelId, userNo, lastUpdateMessageNo)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ logger.i("ack") }, { })
            }
            sendAllPreparedMessages()
            val lastSystemMessage = DBManager.getInstance().getLastSystemMessage(channelId)
            logger.i("channel last data=$lastUpdateMessageNo, $lastSystemMessage")
            lastSyncSessionMessageNo = lastUpdateMessageNo
            Pair.create(lastUpdateMessageNo, lastSystemMessage)
        }
    }

    /**
     * Simply delegates to pauseChannel.
     */
    fun syncBootLoader(channelId: ChannelKey, userId: UserKey): Single<Pair<Int, ChatMessage>> {
        return pauseChannel(channelId, userId)
    }

    /**
     * Pauses only when asked for the current channel; the result of the pause is discarded.
     */
    fun pauseCurrentChannel(channelId: ChannelKey, userKey: UserKey) {
        if (isEqualsCurrentChannelId(channelId)) {
            syncBootLoader(channelId, userKey).subscribe()
        }
    }

    fun setUploadDomain(domain: String?) {
        chatService.setUploadDomain(domain)
    }

    fun setBackUrls(backUrls: Array<String>?) {
        chatService.setBackUrls(backUrls)
    }

    /**
     * The reaction request needs the author's user key, so the message is looked up first. If it
     * cannot be found, the stream completes without sending a request.
     */
    fun doMessageReaction(channelId: ChannelKey, messageNo: Int, emotionTypeCode: Int): Observable<DoReactionResponse> {
        return getChatMessage(channelId, messageNo)
                .flatMapObservable { chatMessage ->
                    chatService.doMessageReaction(channelId, messageNo, chatMessage.userKey, emotionTypeCode)
                }
    }

    /**
     * Messages at or above the larger of the pager's local and server first message numbers are
     * looked up in the database and then on the server; lower numbers are looked up in the
     * database only. Example: local first 500 and server first 300 give 500, so message 520 can
     * fall back to the server while message 450 uses the database alone. Server errors become an
     * empty result, and a message that is found gets its user attached from the channel user map.
     */
    fun getChatMessage(channelId: ChannelKey, messageNo: Int): Maybe<ChatMessage> {
        val message: Maybe<ChatMessage> =
                if (Math.max(pager.getLocalFirstMessageNo(), pager.getServerFirstMessageNo()) <= messageNo) {
                    // fall back to the server when the message is not stored locally
                    chatRepository.getChatMessage(channelId, messageNo)
                            .subscribeOn(Schedulers.io())
                            .switchIfEmpty(
                                    chatService.getMessages(channelId, listOf(messageNo))
                                            .flatMapMaybe { messageList ->
                                                if (messageList.isEmpty()) Maybe.empty<ChatMessage>()
                                                else Maybe.just(messageList[0])
                                            }
                                            .firstElement()
                                            .onErrorComplete())
                } else {
                    chatRepository.getChatMessage(channelId, messageNo)
                }
        return message.flatMap { chatMessage ->
            chatChannelUserMap.assignChatUserTo(chatMessage)
            Maybe.just(chatMessage)
        }
    }

    /**
     * Inserts a temporary message into the database and registers it in the pager's send queue,
     * returning whatever insertNewMessages gives back. The three overloads differ only in which
     * fields they pass to the repository.
     */
    fun prepareSendMessage(channelId: ChannelKey,
                           userKey: UserKey,
                           messageType: Int,
                           body: String?,
                           extraData: JSONObject?,
                           metaData: JSONObject?,
                           isAttach: Boolean): Single<ChatMessage> {
        return chatRepository.insertTemporaryMessage(channelId, userKey, messageType, body, extraData, metaData, isAttach)
                .map { preparedMessage -> pager.getSendMessageQueue().insertNewMessages(channelId, preparedMessage) }
    }

    fun prepareSendMessage(channelId: ChannelKey,
                           userKey: UserKey,
                           messageType: Int,
                           extraData: JSONObject?,
                           isAttach: Boolean): Single<ChatMessage> {
        return chatRepository.insertTemporaryMessage(channelId, userKey, messageType, extraData, isAttach)
                .map { preparedMessage -> pager.getSendMessageQueue().insertNewMessages(channelId, preparedMessage) }
    }

    fun prepareSendMessage(channelId: ChannelKey,
                           userKey: UserKey,
                           messageType: Int,
                           isAttach: Boolean): Single<ChatMessage> {
        return chatRepository.insertTemporaryMessage(channelId, userKey, messageType, isAttach)
                .map { preparedMessage -> pager.getSendMessageQueue().insertNewMessages(channelId, preparedMessage) }
    }

    /**
     * Sends with the stored userKey, not a parameter. Each retry resubscribes to the whole
     * conversion-and-send chain, so convertFunction's Single is subscribed again on every attempt.
     */
    fun sendMessage(channelId: ChannelKey,
                    messageType: Int,
                    body: String?,
                    extraData: JSONObject?,
                    metaData: JSONObject?,
                    convertFunction: Function<ChatMessage, Single<ChatMessage>>): Observable<MessageStatus> {
        return prepareSendMessage(channelId, userKey, messageType, body, extraData, metaData, false)
                .observeOn(ChatExecutors.getSendDispatcher())
                .flatMapObservable { preparedMessage ->
                    convertFunction.apply(preparedMessage)
                            .flatMapObservable { convertedMessage -> chatService.sendMessage(convertedMessage) }
                            .retryWhen { errors -> handleRetryAttempt(errors, channelId, preparedMessage.messageNo) }
                }
    }

    // retries with exponential backoff: 5s, 10s, 20s ... and 300s from the 8th attempt on
    private fun handleRetryAttempt(errorObservable: Observable<Throwable>,
                                   channelId: ChannelKey,
                                   messageNo: Int): Observable<Long> {
        // A SendMessageNoRetryException removes the prepared message and completes without
        // emitting, which makes retryWhen end the send without an error. Because the counter is a
        // shared field, failures of different messages add up toward the 300 s ceiling until the
        // next batch resets it.
        return errorObservable
                .flatMap { e ->
                    if (e is SendMessageNoRetryException) {
                        removePreparedMessages(channelId, messageNo).toObservable<Long>()
                    } else {
                        maxSentLocalMessageNo += 1
                        Observable.timer(
                                if (maxSentLocalMessageNo >= 8) 300L
                                else 5L * Math.pow(2.0, (maxSentLocalMessageNo - 1).toDouble()).toLong(),
                                TimeUnit.SECONDS)
                    }
                }
    }

    /**
     * Copies the queue's prepared messages, so changes to the queue after this call do not change
     * the batch.
     */
    fun sendAllPreparedMessages() {
        sendPreparedMessagesBatch(ArrayList(pager.getSendMessageQueue().getPreparedMessages()))
    }

    /**
     * An empty list returns at once and leaves the current batch and counter untouched. Otherwise
     * it resets the retry counter, waits 500 ms and then sends the messages one at a time in list
     * order, each with the backoff retry. Storing the subscription in refreshObservable cancels
     * any earlier batch.
     */
    fun sendPreparedMessagesBatch(messageList: List<ChatMessage>) {
        if (messageList.size == 0) {
            return
        }
        maxSentLocalMessageNo = 0
        refreshObservable.set(
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .concatMap {
                            Observable.fromIterable(messageList)
                                    .concatMap { message ->
                                        chatService.sendMessage(message)
                                                .retryWhen { errors ->
                                                    handleRetryAttempt(errors, message.channelId, message.messageNo)
                                                }
                                    }
                        }
                        .subscribe { messageStatus ->
                            if (isCurrentChannelId(messageStatus)) {
                                // isCurrentChannelId has already checked that this is a
                                // SendSuccess, so the cast below cannot fail. Successes for other
                                // channels are not forwarded to the listener.
                                WeakTaskRunner.execute(
                                        chatMessageHandlerWeakReference) { handler ->
                                    val sendSuccess = messageStatus as MessageStatus.SendSuccess
                                    handler.onMessageChanged(
                                            sendSuccess.temporaryMessageNo,
                                            sendSuccess.returnedMessage,
                                            sendSuccess.isLastPage
                                    )
                                }
                            }
                        })
    }

    /**
     * Always starts the repository's resend of hashed temporary messages as a separate task first.
     * With forceSend, attach messages of the given types for the current channel go through the
     * send queue, and each status is published on sentMessageSubject. Without it, the messages in
     * the stored attach state for those types are sent as a batch. In both cases an empty list
     * stops there.
     */
    fun retrySendMessagesWithType(forceSend: Boolean, messageTypes: IntArray) {
        chatRepository.resendAllHashTempMessage(messageTypes).subscribe()
        if (forceSend) {
            val messages = DBManager.getInstance().getAttachMessageListByChannelId(channelId, messageTypes)
            if (messages.size == 0) {
                return
            }
            pager.getSendMessageQueue().resendMessages(messages)
                    .subscribe { sentMessageSubject.onNext(it) }
        } else {
            val messages = DBManager.getInstance().getMessageAttachState(messageTypes)
            if (messages.size == 0) {
                return
            }
            sendPreparedMessagesBatch(messages)
        }
    }

    /**
     * When a pager exists and the listener is alive, the send queue applies the change. Otherwise
     * the database update is started separately, the message is looked up by its tid, and
     * SendSuccess is emitted with the stored number as the temporary number and isLastPage false.
     * Empty is emitted when no stored message has that tid.
     */
    fun getMessage(channelId: ChannelKey, messageNo: Int, valueForChange: ChatMessage): Observable<MessageStatus> {
        if (::pager.isInitialized && chatMessageHandlerWeakReference.get() != null) {
            return pager.getSendMessageQueue().changeMessage(channelId, messageNo, valueForChange)
        }
        chatRepository.updateMessage(channelId, valueForChange).subscribe()
        val savedMessage = DBManager.getInstance().getMessageByTid(channelId, valueForChange.tid)
        return if (savedMessage != null) {
            Observable.just(MessageStatus.SendSuccess(savedMessage.messageNo, valueForChange, false))
        } else {
            Observable.just(MessageStatus.Empty())
        }
    }

    /**
     * Sends a custom event through the service, subscribing on io.
     */
    fun sendSocketEventTest(tid: String, event: Map<String, Any>): Observable<MessageStatus> {
        return chatService
                .sendCustomEvent(tid, event)
                .subscribeOn(Schedulers.io())
    }

    fun refreshChannelUserByFetch(channelId: ChannelKey): Single<Map<UserKey, ChatUser>> {
        return chatRepository.refreshChannelUserByServer(channelId)
    }

    fun getMessages(channelId: ChannelKey, messageNo: Int, count: Int, sortType: SortType,
                    vararg type: Int): Single<List<ChatMessage>> {
        return chatRepository.getMessages(channelId, messageNo, count, sortType, *type)
    }

    fun getMessages(channelId: ChannelKey, messageNo: Int, requestDirection: RequestDirection, count: Int,
                    vararg type: Int): Single<List<ChatMessage>> {
        return chatRepository.getMessages(channelId, messageNo, requestDirection, count, *type)
    }

    fun updateChannelKinds(channelId: ChannelKey, requestDirection: RequestDirection, messageNo: Int,
                           vararg type: Int): Single<Int> {
        return chatRepository.updateChannelKinds(channelId, requestDirection, messageNo, *type)
    }

    fun updateChannelKinds(channelId: ChannelKey, vararg type: Int): Single<Int> {
        return chatRepository.updateChannelKinds(channelId, *type)
    }

    fun markAsRead(userNo: UserKey, categoryNo: Int, channelId: ChannelKey): Observable<ChannelResult> {
        return chatRepository.markAsRead(userNo, categoryNo, channelId).subscribeOn(Schedulers.io())
    }

    /**
     * Stores each channel result's unread count in the shared holder under this category, so the
     * holder follows every emission.
     */
    fun getChannelResult(fullSync: Boolean, categoryNo: Int): Observable<ChannelResult> {
        logger.i("getChanelResult: fullSync=$fullSync")
        return chatRepository.getChannelResult(fullSync, categoryNo)
                .doOnNext { channelResult ->
                    chatRepository.getUnreadCountHolder().setUnreadCount(categoryNo, channelResult.unreadCount)
                }
    }

    fun getLocalChannelResult(categoryNo: Int): Observable<ChannelResult> {
        return chatRepository.getLocalChannelResult(categoryNo).subscribeOn(Schedulers.io())
    }

    fun clearUnreadCount() {
        chatRepository.getUnreadCountHolder().clear()
    }

    fun updateChannelLastData(pair: Pair<Int, ChatMessage>): Completable {
        return chatRepository.updateLastMessage(channelId, pair)
    }

    fun updateChannelExtraData(channelId: ChannelKey, extraData: JSONObject): Single<ChannelInfo> {
        return chatRepository.updateChannelExtraData(channelId, extraData)
    }

    fun getLocalFirstMessage(channelId: ChannelKey): Maybe<ChatMessage> {
        return chatRepository.getLocalFirstMessage(channelId).subscribeOn(Schedulers.io())
    }

    fun getLocalLastMessage(channelId: ChannelKey): Maybe<ChatMessage> {
        return chatRepository.getLocalLastMessage(channelId).subscribeOn(Schedulers.io())
    }

    /**
     * Looks up the last local message of each channel at the same time on io. Channels with no
     * local message are left out, and keys are taken from each message's own channelId.
     */
    fun getLocalLastMessageMap(channelIdSet: Set<ChannelKey>): Single<Map<ChannelKey, ChatMessage>> {
        return Observable.fromIterable(channelIdSet)
                .flatMapMaybe { channelId -> getLocalLastMessage(channelId).subscribeOn(Schedulers.io()) }
                .toMap(Function<ChatMessage, ChannelKey> { it.channelId }, Functions.identity<ChatMessage>())
    }

    fun searchChannels(channelType: Int, name: String): Single<List<ChatChannel>> {
        return chatRepository.searchChannel(channelType, name).subscribeOn(ChatExecutors.getReadScheduler())
    }

    fun getNewMessageCount(userNo: UserKey, categoryNo: Int): Observable<CategoryNewMessageCount> {
        return chatRepository.getNewMessageCount(userNo, categoryNo).subscribeOn(Schedulers.io())
    }

    fun searchMessages(channelId: ChannelKey, content: String): Observable<MessageSearchResult> {
        return chatRepository.searchMessage(channelId, content)
    }

    fun searchDistinctDateMessages(channelId: ChannelKey, startTime: Long, endTime: Long): Single<DistinctDateMessageSearchResult> {
        return chatRepository.searchDistinctDateMessages(channelId, startTime, endTime)
    }

    fun getMessagePage(direction: RequestDirection, count: Int): Observable<PagingResult> {
        return pager.loadPage(direction, count)
    }

    fun getMessagePage(messageNo: Int, count: Int): Observable<PagingResult> {
        return pager.loadPage(messageNo, count)
    }

    fun loadMessages(count: Int): Observable<MessageStatus> {
        return pager.loadMessages(count)
    }

    fun hasFailedMessage(channelId: ChannelKey): Single<Boolean> {
        return chatRepository.hasFailedMessage(channelId).subscribeOn(Schedulers.io())
    }

    /**
     * Queries each channel at the same time and pairs each channel with its own answer through the
     * result selector. If any query fails, the whole Single fails.
     */
    fun hasFailedMessage(channelIdSet: Set<ChannelKey>): Single<Map<ChannelKey, Boolean>> {
        return Observable.fromIterable(channelIdSet)
                .flatMap(
                        Function<ChannelKey, Observable<Boolean>> { channelId ->
                            hasFailedMessage(channelId).toObservable().subscribeOn(Schedulers.io())
                        },
                        BiFunction<ChannelKey, Boolean, Pair<ChannelKey, Boolean>> { channelId, hasFailed ->
                            Pair.create(channelId, hasFailed)
                        })
                .toMap(
                        Function<Pair<ChannelKey, Boolean>, ChannelKey> { pair -> pair.first },
                        Function<Pair<ChannelKey, Boolean>, Boolean> { pair -> pair.second })
    }

    fun setNewMessageNotification(categoryNo: Int, channelId: ChannelKey, enabled: Boolean): Observable<ChannelResult> {
        return chatRepository.setNewMessageNotification(categoryNo, channelId, enabled).subscribeOn(Schedulers.io())
    }

    /**
     * Only after the database clear completes are the counters reset and the listener told to
     * clear its messages.
     */
    fun clearChatMessages(): Completable {
        return chatRepository.clearChatMessages(channelId)
                .doOnComplete {
                    stopSync()
                    WeakTaskRunner.execute(chatMessageHandlerWeakReference) { handler -> handler.clearAllMessages() }
                }
    }

    fun deleteChannel(channelId: ChannelKey): Completable {
        return chatRepository.deleteChannel(channelId)
    }

    /**
     * removePreparedMessages is evaluated when andThen's argument is built, so the message leaves
     * the failed send queue as soon as this method is called. The database removal of the prepared
     * message still runs only after the delete completes.
     */
    fun deleteMessage(channelId: ChannelKey, messageNo: Int): Completable {
        return chatRepository.deleteMessage(channelId, messageNo)
                .doOnComplete { pager.removeMessage(messageNo) }
                .andThen(removePreparedMessages(channelId, messageNo))
    }

    /**
     * Deletes from the current channel only and does not touch the send queue.
     */
    fun deleteMessage(messageNo: Int): Completable {
        return chatRepository.deleteMessages(channelId, messageNo)
                .doOnComplete { pager.removeMessage(messageNo) }
    }

    /**
     * Unlike removePreparedMessages, the queue entry is removed only after the database removal
     * completes.
     */
    fun removePreparedMessage(temporaryMessageNo: Int): Completable {
        return chatRepository.removePreparedMessage(channelId, temporaryMessageNo)
                .doOnComplete { pager.getSendMessageQueue().removeMessage(temporaryMessageNo) }
    }

    private fun removePreparedMessages(channelId: ChannelKey, messageNo: Int): Completable {
        pager.getSendMessageQueue().removeFailedMessage(messageNo)
        return chatRepository.removePreparedMessage(channelId, messageNo)
    }

    fun insertChatMessages(messageList: List<ChatMessage>): Completable {
        return chatRepository.insertChatMessages(messageList).subscribeOn(Schedulers.io())
    }

    /**
     * A message already in the database, or a lookup error, gives false and records nothing. A
     * message not found is inserted when needInsert is true, then lastPushMessageNo is recorded,
     * then true is emitted. A null message only records the number and gives true.
     */
    fun insertPushMessage(message: ChatMessage?, lastPushMessageNo: Int, needInsert: Boolean): Single<Boolean> {
        return if (message != null) {
            chatRepository.getChatMessage(message.channelId, message.messageNo)
                    .flatMap(
                            Function<ChatMessage, MaybeSource<Boolean>> { Maybe.just(false) },
                            Function<Throwable, MaybeSource<Boolean>> { Maybe.just(false) },
                            Callable<MaybeSource<Boolean>> {
                                (if (needInsert) chatRepository.insertPushMessage(message) else Completable.complete())
                                        .doOnComplete { chatRepository.setLastPushMessageNo(lastPushMessageNo) }
                                        .andThen(Maybe.just(true))
                            })
                    .toSingle()
        } else {
            chatRepository.setLastPushMessageNo(lastPushMessageNo)
            Single.just(true)
        }
    }

    /**
     * The current channel is answered from the pager. Other channels are answered from the
     * database, and a message missing there completes without a value.
     */
    fun isDeletedMessage(channelId: ChannelKey, messageNo: Int): Observable<Boolean> {
        return if (isEqualsCurrentChannelId(channelId)) {
            Observable.just(pager.isDeletedMessage(messageNo))
        } else {
            chatRepository.getChatMessage(channelId, messageNo)
                    .concatMap { chatMessage -> Maybe.just(chatMessage.isDeleted) }
                    .toObservable()
        }
    }

    /**
     * Sets the active user key before the profile is stored, so the key is in place even if
     * storing fails.
     */
    fun setUserProfile(userKey: UserKey, nickName: String?) {
        updateCredentials(userKey)
        DBManager.addUserProfile(context, userKey, nickName)
    }

    /**
     * Initialization runs on subscription, and the user key changes only after it completes, so a
     * failed initialization leaves the previous key.
     */
    fun initUser(userKey: UserKey, kp: String): Completable {
        return Completable.fromAction { DBManager.initialize(context, userKey, kp) }
                .doOnComplete { updateCredentials(userKey) }
    }

    private fun updateCredentials(userKey: UserKey) {
        this.userKey = userKey
    }

    /**
     * Compares with equals; T is inferred from both arguments, so arguments of different types
     * compile and are compared with equals as well.
     */
    private fun <T> isEqualsUserKey(userNo: T, userNo1: T): Boolean {
        return userNo == userNo1
    }

    /**
     * False before the first enterChannel, so callbacks arriving then are dropped.
     */
    private fun isEqualsCurrentChannelId(currentChannelId: ChannelKey): Boolean {
        return ::channelId.isInitialized && currentChannelId == channelId
    }

    /**
     * Only a SendSuccess whose returned message belongs to the current channel counts.
     */
    private fun isCurrentChannelId(status: MessageStatus): Boolean {
        return status is MessageStatus.SendSuccess
                && chatMessageHandlerWeakReference != null
                && status.returnedMessage.channelId == channelId
    }

    /**
     * Must be called before enterChannel. A later call takes effect for pager state on the next
     * resume, since start re-points the existing pager then.
     */
    fun setChatMessageHandler(chatMessageHandler: WeakReference<ChatEventListener>) {
        this.chatMessageHandlerWeakReference = chatMessageHandler
    }

    companion object {
        const val MAX_RETRY_COUNT = 5

        private val logger = ChatLogger.getLogger(ChatEngineInteractor::class.java)
    }

}
