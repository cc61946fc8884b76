/*
 * Wraps a ChatEngineInteractor behind the ChatEngine interface: nearly every public method records
 * its name in a trace queue and forwards to the interactor. Many are prefixed by
 * checkUserKeyPresent in an Observable.concat, so the work fails with
 * ChatEngineInitializeRequiredException when no user key is set. Results leave through two
 * subjects. messageStatusSubject is merged into the stream bound to the chat message handler, and
 * channelResultSubject is delivered on the main thread to channel result handlers. init must run
 * first, because most methods dereference the interactor with `!!`. A user key must be set before
 * channel, message or count operations that touch the user key.
 */
package com.naver.chatting.library.engine

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import chat.data.ChatDatabaseHelper
import chat.data.ChatExecutors
import chat.data.ChatLogger
import chat.data.ChatLogger2
import chat.data.LogAppender
import chat.data.LogcatAppender
import chat.data.MessageBinder
import api.ChatHttpApi
import chat.listener.ChannelEventListener
import chat.listener.ChatEventListener
import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.engine.message.PagingResult
import com.naver.chatting.library.exception.ChatEngineInitializeRequiredException
import com.naver.chatting.library.model.CategoryNewMessageCount
import com.naver.chatting.library.model.ChannelInfo
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChannelResult
import com.naver.chatting.library.model.ChannelResultError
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
import com.naver.chatting.library.model.TraceLogQueue
import com.naver.chatting.library.model.UserKey
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.json.JSONObject
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Holds the session state (interactor, current user key, last entered channel, handler binding)
 * and publishes results by pushing items into subjects rather than through callbacks.
 */
class ChatEngineImpl : ChatEngine {

    companion object {

        /**
         * Window for throttleLast on channelResultTrigger: if getChannelResult is called at 0, 100
         * and 400 ms, only the 400 ms pair is fetched when the 500 ms window closes.
         */
        private const val THROTTLE_INTERVAL_MS = 500
        private val LOG = ChatLogger.getLogger(ChatEngineImpl::class.java)

    }

    /**
     * Stays null until init runs; every method that uses `chatEngineInteractor!!` throws
     * NullPointerException before that.
     */
    private var chatEngineInteractor: ChatEngineInteractor? = null

    /**
     * Collects the names of called methods; its text is exposed through traceLog.
     */
    private val traceLogQueue = TraceLogQueue()

    /**
     * Disposes the merged status stream bound to the current handler; it is replaced whenever a
     * different handler is set.
     */
    private var chatMessageHandlerDisposable: Disposable? = null
    /**
     * Weak, so holding the handler here does not keep it alive; the same reference object is
     * passed to the interactor and to the binding.
     */
    private var chatMessageHandlerRef: WeakReference<ChatEventListener>? = null

    /**
     * Registered with ChatLogger in init so that log levels 7 and 8 reach ChatLogger2.
     */
    private var logDelegate: LogAppender = ErrorLogAppender()
    /**
     * Added to or removed from ChatLogger by setLogAppenderEnabled.
     */
    var config: LogcatAppender = LogcatAppender()

    /**
     * lateinit: `this::userKey.isInitialized` is used as the test for "a user is set", and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var userKey: UserKey
    /**
     * Set when an enterChannel flow is subscribed; read by the no-argument leaveChannel, which
     * does nothing while it is still null.
     */
    private var channelKey: ChannelKey? = null
    /**
     * Only one enter flow is kept: a new enterChannel or a leave disposes the previous one before
     * starting.
     */
    private var enterChannelDisposable: Disposable? = null

    /**
     * Serialized because statuses are pushed from the sync, send, io and main schedulers, and a
     * plain PublishSubject must not receive concurrent onNext calls.
     */
    private val messageStatusSubject: Subject<MessageStatus> = PublishSubject.create<MessageStatus>().toSerialized()
    /**
     * Feeds handlers registered through registerChannelResultHandler; failures are sent as
     * ChannelResultError items so the subject never terminates.
     */
    private val channelResultSubject: Subject<ChannelResult> = PublishSubject.create()
    /**
     * Carries (isMarkAsRead, categoryNo) requests; with no registered handler nothing subscribes,
     * so an emitted pair is dropped.
     */
    private val channelResultTrigger: PublishSubject<Pair<Boolean, Int>> =
        PublishSubject.create()

    /**
     * Turns a failure into a ChannelResultError item instead of an error signal, which would end
     * the subject for every handler.
     */
    private val errorConsumer = Consumer<Throwable> {
        channelResultSubject.onNext(ChannelResultError(it))
    }

    override val traceLog: String
        get() = traceLogQueue.string

    /**
     * Requires a key, a set user and an interactor, otherwise it silently does nothing. The
     * running enter flow is disposed first so it stops emitting before the leave starts.
     */
    private fun leaveChannel(channelKey: ChannelKey?) {
        if (channelKey != null && this::userKey.isInitialized && chatEngineInteractor != null) {
            enterChannelDisposable?.dispose()

            // The guard completes empty, then prepareLeaveChannel supplies a pair; only pairs with
            // first > -1 and a non-null second lead to leaveChannelByPair. For example (-1, msg)
            // completes without any leave request.
            Observable
                .concat<Pair<Int, ChatMessage>>(
                    checkUserKeyPresent(),
                    chatEngineInteractor!!.prepareLeaveChannel(channelKey, userKey).toObservable()
                )
                .filter { pair -> pair.first > -1 && pair.second != null }
                .flatMapCompletable { chatEngineInteractor!!.leaveChannelByPair(it) }
                .doOnSubscribe {
                    // Reads the field rather than the parameter; the public leaveChannel passes
                    // that same field.
                    LOG.debug("enterFlow : leaveChannel : " + this@ChatEngineImpl.channelKey!!.get())
                    traceLogQueue.queue("leaveChannel : " + this@ChatEngineImpl.channelKey!!.get())
                }.subscribeOn(ChatExecutors.syncDispatcher)
                .subscribe()

        }
    }

    /**
     * Synchronized so concurrent init calls cannot interleave logger setup and interactor
     * creation; a second call replaces the interactor.
     */
    @Synchronized
    override fun init(serviceId: String, phase: ChatEngine.Phase, context: Context, httpApi: ChatHttpApi, appVersion: String): ChatEngine {
        traceLogQueue.queue("init")

        ChatLogger2.init(
            phase.neloToken,
            appVersion,
            serviceId,
            phase
        )

        ChatLogger.setLogEnabled(true)
        ChatLogger.setCurrentPhase(phase)
        ChatLogger.setServiceId(serviceId)
        ChatLogger.addAppender(logDelegate)

        // Installs a global handler only when the app has none. Without any handler, RxJava 2
        // hands undeliverable errors to the thread's uncaught exception handler.
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler { error -> LOG.error("default error handler=$error", error) }
        }

        // The interactor receives messageStatusSubject, so statuses it emits itself reach the same
        // bound handler as statuses pushed here.
        chatEngineInteractor =
            ChatEngineInteractor(httpApi, messageStatusSubject)
                .apply {
                    initialize(serviceId, phase, context)
                }

        return this
    }

    /**
     * Returns the interactor's subscription as is; the caller disposes it to stop syncing that
     * channel.
     */
    override fun syncChannel(channelId: ChannelKey, syncChannelHandler: ChannelEventListener): Disposable {
        return chatEngineInteractor!!.syncChannelWithHandler(channelId, syncChannelHandler)
    }

    override fun syncAllChannels(): Disposable {
        return chatEngineInteractor!!.syncChannel2()
    }

    /**
     * True only after both init and a user key have been set.
     */
    override fun isReady(): Boolean {
        return this::userKey.isInitialized && chatEngineInteractor != null
    }

    /**
     * Synchronized; after recording the key in ChatLogger2, it delegates with a null service
     * token.
     */
    @Synchronized
    override fun setUserKey(userKey: UserKey): ChatEngine {
        ChatLogger2.setUserKey(userKey)
        return setUserKey(userKey, null)
    }

    /**
     * Same key: no-op. Otherwise channel state and cache are cleared before the key is replaced,
     * so data of the previous user is not served under the new one.
     */
    override fun setUserKey(userKey: UserKey, serviceToken: String?): ChatEngine {
        traceLogQueue.queue("setUserKey")
        if (this::userKey.isInitialized && userKey == this.userKey) {
            return this
        }

        // `!!` here means calling this before init throws even when the key is new.
        chatEngineInteractor!!.clearChannelState()
        chatEngineInteractor!!.clearCache()
        this.userKey = userKey
        chatEngineInteractor!!.updateUserKey(userKey, serviceToken)
        return this
    }

    /**
     * Lazy: nothing changes until the Completable is subscribed. State is cleared and the key
     * assigned only after changeUserKey completes, so on failure the old user key stays in place.
     */
    override fun setUserKeyAsync(userKey: UserKey, kp: String): Completable {
        traceLogQueue.queue("setUserKey")
        if (this::userKey.isInitialized && userKey == this.userKey) {
            // Same key as the current one: completes at once without contacting the interactor.
            return Completable.complete()
        }

        return chatEngineInteractor!!.changeUserKey(userKey, kp)
            .doOnComplete {
                chatEngineInteractor!!.clearChannelState()
                chatEngineInteractor!!.clearCache()
                this.userKey = userKey

            }
    }

    override fun setServiceToken(serviceToken: String?): ChatEngine {
        traceLogQueue.queue("setSessionServer")
        chatEngineInteractor!!.setServiceToken(serviceToken)
        return this
    }

    override fun setTags(tags: Array<String>?): ChatEngine {
        traceLogQueue.queue("setSessionServerList")
        chatEngineInteractor!!.setTags(tags)
        return this
    }

    /**
     * Builds two subscriptions in one CompositeDisposable, and disposing it stops both. The
     * trigger pipeline is created per registration and pushes its results into the shared subject.
     */
    override fun registerChannelResultHandler(consumer: Consumer<ChannelResult>): Disposable {
        traceLogQueue.queue("registerChatChannelHandler")

        val disposable = CompositeDisposable()

        // Handler callbacks run on the Android main thread; an error reaching this subscriber is
        // passed to the same consumer as a ChannelResultError.
        disposable.add(
            channelResultSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Consumer { error -> consumer.accept(ChannelResultError(error)) })
        )
        // throttleLast limits interactor fetches to one per window. onErrorReturn turns a failed
        // fetch into a ChannelResultError item, so the trigger pipeline survives and later
        // requests still run.
        disposable.add(
            channelResultTrigger
                .throttleLast(THROTTLE_INTERVAL_MS.toLong(), TimeUnit.MILLISECONDS)
                .flatMap { pair ->
                    chatEngineInteractor!!.getChannelResult2(
                        pair.first,
                        pair.second
                    ).onErrorReturn { ChannelResultError(it) }
                }
                .subscribe(Consumer<ChannelResult> { channelResultSubject.onNext(it) }, errorConsumer)
        )

        return disposable
    }

    /**
     * Setting the same handler instance again returns early and keeps the existing binding.
     */
    override fun setChatMessageHandler(chatMessageHandler: ChatEventListener) {
        traceLogQueue.queue("registerChatMessageHandler")
        if (chatMessageHandlerRef != null && chatMessageHandlerRef!!.get() == chatMessageHandler) {
            return
        }

        // The old binding is disposed and its reference cleared before the new one is built, so
        // two handlers are never fed at once from this engine.
        if (chatMessageHandlerDisposable != null) {
            chatMessageHandlerDisposable!!.dispose()
        }

        chatMessageHandlerRef?.clear()

        chatMessageHandlerRef = WeakReference(chatMessageHandler)
        chatEngineInteractor!!.setChatMessageHandler(chatMessageHandlerRef!!)

        // Notifications, session results, flushes, messages and status updates are merged into one
        // stream, which MessageBinder binds to the weakly held handler; the result is the
        // disposable kept above.
        chatMessageHandlerDisposable = Observable.mergeArray(
            chatEngineInteractor!!.notification2,
            chatEngineInteractor!!.sessionResult,
            chatEngineInteractor!!.flushSubject,
            chatEngineInteractor!!.messageSubject,
            messageStatusSubject
        ).to(MessageBinder.chatMessageBinding(chatMessageHandlerRef!!))
    }

    // Completes empty when a user key is set, otherwise fails so that concatenated work never starts.
    private fun <T> checkUserKeyPresent(): Observable<T> {
        return if (!this::userKey.isInitialized) Observable.error(ChatEngineInitializeRequiredException("userNo is null!!")) else Observable.empty()
    }

    /**
     * Same as the full overload with extData set to null.
     */
    override fun enterChannel(channelId: ChannelKey, useExtMessage: Boolean, messageCount: Int, retryOptions: RetryOptions, vararg observables: Completable) {
        enterChannel(
            channelId,
            useExtMessage,
            messageCount,
            null,
            retryOptions,
            *observables
        )
    }

    /**
     * Disposes any previous enter flow, then runs the guard and the enter flow on syncDispatcher;
     * every emitted MessageStatus is forwarded to the bound handler.
     */
    override fun enterChannel(channelId: ChannelKey, useExtMessage: Boolean, messageCount: Int, extData: JSONObject?, retryOptions: RetryOptions, vararg observables: Completable) {
        enterChannelDisposable?.dispose()
        enterChannelDisposable =
            Observable.concat(
                checkUserKeyPresent(),
                enterChannelObservable(
                    channelId,
                    useExtMessage,
                    messageCount,
                    extData,
                    retryOptions,
                    *observables
                )
            )
                .subscribeOn(ChatExecutors.syncDispatcher)
                .subscribe(Consumer<MessageStatus> { messageStatusSubject.onNext(it) })
    }

    /**
     * subscribeOn signals onSubscribe downstream before it schedules the upstream work, so
     * doOnSubscribe clears the cache and records channelKey before the deferred interactor call
     * runs. defer also reads userKey at that point, after the guard has passed.
     */
    private fun enterChannelObservable(channelKey: ChannelKey, useExtMessage: Boolean, messageCount: Int, extData: JSONObject?, retryOptions: RetryOptions, vararg completablePre: Completable): Observable<MessageStatus> {
        return Observable.defer<MessageStatus> {
            chatEngineInteractor!!.enterChannel(
                channelKey,
                useExtMessage,
                messageCount,
                userKey,
                extData,
                retryOptions,
                *completablePre
            )
        }
            .subscribeOn(ChatExecutors.syncDispatcher)
            .doOnSubscribe {
                traceLogQueue.queue("enterChannel : " + channelKey.get())
                chatEngineInteractor!!.clearCache()
                this@ChatEngineImpl.channelKey = channelKey
            }
    }

    /**
     * Leaves the channel last passed to enterChannel; does nothing if none was entered.
     */
    override fun leaveChannel() {
        leaveChannel(channelKey)
    }

    /**
     * Reads userKey directly, so it needs a user set. The local delete runs on io and its result
     * is not observed.
     */
    override fun quitChannel(channelId: ChannelKey) {
        traceLogQueue.queue("quitChannel")
        chatEngineInteractor!!.leaveChannel(channelId, userKey)
        chatEngineInteractor!!.deleteChannel(channelId)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Fire-and-forget: the page request is subscribed here and its items are discarded.
     */
    override fun syncChatMessage(direction: RequestDirection, size: Int) {
        traceLogQueue.queue("addPage, size : $size, direction : ${direction.name}")
        chatEngineInteractor!!.addPage(direction, size)
            .subscribe()
    }

    /**
     * Returned unsubscribed; nothing is requested until the caller subscribes.
     */
    override fun navigatePage(pivotNo: Int, size: Int): Observable<PagingResult> {
        traceLogQueue.queue("navigatePage, pivotNo : $pivotNo, size : $size")
        return chatEngineInteractor!!.navigatePage(pivotNo, size)
    }

    /**
     * Every item is pushed to the handler stream first, then only PagingResult items reach the
     * caller; other MessageStatus items reach the handler only.
     */
    override fun navigateLastPage(size: Int): Observable<PagingResult> {
        traceLogQueue.queue("navigateLastPage, size : $size")
        return chatEngineInteractor!!.navigateLastPage(size)
            .doOnNext { messageStatus -> messageStatusSubject.onNext(messageStatus) }
            .ofType(PagingResult::class.java)
    }

    /**
     * The guard emits nothing, so singleOrError yields the interactor's single count. Without a
     * user key the Single fails with ChatEngineInitializeRequiredException.
     */
    override fun getChatMessageTotalCount(channelId: ChannelKey, requestDirection: RequestDirection, messageNo: Int, vararg type: Int): Single<Int> {
        traceLogQueue.queue("getChatMessageTotalCount")
        return Observable
            .concat<Int>(
                checkUserKeyPresent(),
                chatEngineInteractor!!.getChatMessageTotalCount(
                    channelId,
                    requestDirection,
                    messageNo,
                    *type
                )
                    .toObservable()
                    .subscribeOn(Schedulers.io()))
            .singleOrError()
    }

    /**
     * Same guard and single-value rule as the overload above, without direction or pivot message.
     */
    override fun getChatMessageTotalCount(channelId: ChannelKey, vararg type: Int): Single<Int> {
        traceLogQueue.queue("getChatMessageTotalCount")
        return Observable
            .concat<Int>(
                checkUserKeyPresent(),
                chatEngineInteractor!!.getChatMessageTotalCount(channelId, *type)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
            )
            .singleOrError()
    }

    /**
     * Without a user key the request is logged and dropped instead of producing an error item.
     */
    override fun getChannelResult(isMarkAsRead: Boolean, categoryNo: Int) {
        traceLogQueue.queue("getChannelResult")

        if (!this::userKey.isInitialized) {
            LOG.error("userKey is null, getChannelResult ignored!!")
        } else {
            // Goes through the throttled trigger; results arrive asynchronously on
            // channelResultSubject.
            channelResultTrigger.onNext(Pair.create(isMarkAsRead, categoryNo))
        }
    }

    /**
     * Results and errors both go to channelResultSubject; nothing is returned to the caller.
     */
    @SuppressLint("CheckResult")
    override fun getLocalChannels(categoryNo: Int) {
        traceLogQueue.queue("getLocalChannels")
        Observable
            .concat<ChannelResult>(checkUserKeyPresent(), chatEngineInteractor!!.getLocalChannel(categoryNo))
            .subscribe(Consumer<ChannelResult> { channelResultSubject.onNext(it) }, errorConsumer)
    }

    /**
     * Unlike getLocalChannels, results go to the caller's subscription, not to
     * channelResultSubject.
     */
    override fun setNewMessageCountVisible(categoryNo: Int, channelId: ChannelKey, isVisible: Boolean): Observable<ChannelResult> {
        traceLogQueue.queue("setNewMessageCountVisible")
        return Observable.concat(
            checkUserKeyPresent(),
            chatEngineInteractor!!.setNewMessageCountVisible(categoryNo, channelId, isVisible)
        )
    }

    override fun getNewMessageCount(categoryNo: Int): Observable<CategoryNewMessageCount> {
        traceLogQueue.queue("getNewMessageCount")
        return Observable
            .concat<CategoryNewMessageCount>(
                checkUserKeyPresent(),
                Observable.defer<CategoryNewMessageCount> { chatEngineInteractor!!.getNewMessageCount(userKey, categoryNo) }
            )
    }

    /**
     * Uses defer for the same reason as getNewMessageCount; results are observed on the main
     * thread and then pushed to channel result handlers.
     */
    @SuppressLint("CheckResult")
    override fun markAsReadAndRefresh(lastReadMessageNo: Int, channelId: ChannelKey) {
        traceLogQueue.queue("markAsRead")
        Observable
            .concat<ChannelResult>(
                checkUserKeyPresent(),
                Observable.defer<ChannelResult> { chatEngineInteractor!!.markAsRead(userKey, lastReadMessageNo, channelId) }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ChannelResult> { channelResultSubject.onNext(it) }, errorConsumer)
    }

    override fun getLastReadMessageNo(): Int {
        traceLogQueue.queue("getLastReadMessageNo")
        // Read directly from the interactor without any user key check.
        return chatEngineInteractor!!.lastAckMessageNo
    }

    override fun hasFailedMessage(channelId: ChannelKey): Single<Boolean> {
        traceLogQueue.queue("hasFailedMessage(channelId)")
        return chatEngineInteractor!!.hasFailedMessageOf(channelId)
    }

    override fun isDeletedMessage(channelId: ChannelKey, messageNo: Int): Observable<Boolean> {
        traceLogQueue.queue("isDeletedMessage(channelId, messageNo)")
        return chatEngineInteractor!!.isDeletedMessage(channelId, messageNo)
    }

    override fun updateChatUserInfo(channelId: ChannelKey, userNo: UserKey, nickName: String?, profileImageUrl: String?, statusMessage: String?): Observable<ChatUser> {
        traceLogQueue.queue("updateChatUserInfo")
        return Observable
            .concat<ChatUser>(
                checkUserKeyPresent(),
                chatEngineInteractor!!.updateChatUserInfo(
                    channelId,
                    userNo,
                    nickName,
                    profileImageUrl,
                    statusMessage
                )
                    .toObservable()
                    .subscribeOn(Schedulers.io()))
    }

    /**
     * Errors are replaced by MessageStatus.Empty, so the caller's stream ends normally. Each
     * status is also pushed to the bound handler.
     */
    override fun prepareSendMessage(channelId: ChannelKey, messageType: Int, message: String,
        extData: JSONObject?, localData: JSONObject?, convertFunction: Function<ChatMessage, Single<ChatMessage>>): Observable<MessageStatus> {
        traceLogQueue.queue("prepareSendMessage(ChannelKey channelId, int messageType, String message, JSONObject extMessage, JSONObject localExtMessage, boolean bySession)")
        return chatEngineInteractor!!
            .prepareSendMessageByConverter(channelId, messageType, message, extData, localData, convertFunction)
            .onErrorReturnItem(MessageStatus.Empty())
            .doOnNext { messageStatus -> messageStatusSubject.onNext(messageStatus) }
    }

    /**
     * Work runs on sendDispatcher; a Prepared status reaches the handler only on success, and an
     * error goes to the caller alone.
     */
    override fun prepareSendMessage(channelId: ChannelKey, userKey: UserKey, messageType: Int, message: String, extMessage: JSONObject?, localExtMessage: JSONObject?, bySession: Boolean): Single<ChatMessage> {
        traceLogQueue.queue("prepareSendMessage(ChannelKey channelId, int messageType, String message, JSONObject extMessage, JSONObject localExtMessage, boolean bySession)")

        return chatEngineInteractor!!.prepareSendMessage2(channelId, userKey, messageType, message, extMessage, localExtMessage, bySession)
            .subscribeOn(ChatExecutors.sendDispatcher)
            .doOnSuccess { chatMessage -> messageStatusSubject.onNext(MessageStatus.Prepared(chatMessage)) }
    }

    /**
     * Same as the overload above with no local extension data.
     */
    override fun prepareSendMessage(channelId: ChannelKey, userKey: UserKey, messageType: Int, message: String, extData: JSONObject?, bySession: Boolean): Single<ChatMessage> {
        traceLogQueue.queue("prepareSendMessage(int, String, String, boolean, responseListener)")

        return chatEngineInteractor!!.prepareSendMessage2(channelId, userKey, messageType, message, extData, null, bySession)
            .subscribeOn(ChatExecutors.sendDispatcher)
            .doOnSuccess { chatMessage -> messageStatusSubject.onNext(MessageStatus.Prepared(chatMessage)) }
    }

    /**
     * Prepares from a JSON object alone through a separate interactor method; the same
     * success-only Prepared rule applies.
     */
    override fun prepareSendMessage(channelId: ChannelKey, userKey: UserKey, messageType: Int, extMessage: JSONObject, bySession: Boolean): Single<ChatMessage> {
        traceLogQueue.queue("prepareSendMessage(ChannelKey channelId, int temporaryMessageNo, JSONObject extMessage, boolean bySession)")

        return chatEngineInteractor!!.prepareSendMessageWithObject(channelId, userKey, messageType, extMessage, bySession)
            .subscribeOn(ChatExecutors.sendDispatcher)
            .doOnSuccess { chatMessage -> messageStatusSubject.onNext(MessageStatus.Prepared(chatMessage)) }
    }

    /**
     * Prepares with no message body or extension data; the same success-only Prepared rule
     * applies.
     */
    override fun prepareSendMessage(channelId: ChannelKey, userKey: UserKey, messageType: Int, bySession: Boolean): Single<ChatMessage> {
        traceLogQueue.queue("prepareSendMessage(int, boolean, responseListener)")

        return chatEngineInteractor!!.prepareSendMessageWithFlag(channelId, userKey, messageType, bySession)
            .subscribeOn(ChatExecutors.sendDispatcher)
            .doOnSuccess { chatMessage -> messageStatusSubject.onNext(MessageStatus.Prepared(chatMessage)) }
    }

    /**
     * Differs from retrySendMessage only in passing false as the second argument. A failure is
     * turned into MessageStatus.Empty, which is pushed to the handler.
     */
    @SuppressLint("CheckResult")
    override fun sendMessage(temporaryMessageNo: Int) {
        traceLogQueue.queue("sendMessage")
        LOG.info("[sendMessage] temporaryMessageNo : $temporaryMessageNo")

        chatEngineInteractor!!.pager.messageSender
            .sendMessage(temporaryMessageNo, false)
            .subscribeOn(ChatExecutors.sendDispatcher)
            .onErrorReturnItem(MessageStatus.Empty())
            .subscribe { messageStatus -> messageStatusSubject.onNext(messageStatus) }
    }

    @SuppressLint("CheckResult")
    override fun retrySendMessage(temporaryMessageNo: Int) {
        traceLogQueue.queue("retrySendMessage")
        LOG.info("[retrySendMessage] temporaryMessageNo : $temporaryMessageNo")
        chatEngineInteractor!!.pager.messageSender
            .sendMessage(temporaryMessageNo, true)
            .subscribeOn(ChatExecutors.sendDispatcher)
            .onErrorReturnItem(MessageStatus.Empty())
            .subscribe { messageStatus -> messageStatusSubject.onNext(messageStatus) }
    }

    /**
     * Skipped without error unless init ran and a user key is set.
     */
    override fun retrySendMessagesWithType(flag: Boolean, vararg messageTypes: Int) {
        if (chatEngineInteractor != null && this::userKey.isInitialized) {
            traceLogQueue.queue("retrySendMessagesWithType2")
            chatEngineInteractor!!.retrySendMessagesWithType(flag, messageTypes)
        }
    }

    override fun deletePreparedMessage(temporaryMessageNo: Int): Completable {
        traceLogQueue.queue("deletePreparedMessage")
        // Removal runs on io when the caller subscribes.
        return chatEngineInteractor!!.removePreMessage(temporaryMessageNo).subscribeOn(Schedulers.io())
    }

    /**
     * Looks up every key in the set with one interactor call, on io.
     */
    override fun hasFailedMessage(channelIdSet: Set<ChannelKey>): Single<Map<ChannelKey, Boolean>> {
        traceLogQueue.queue("hasFailedMessage(channelIdSet)")
        return chatEngineInteractor!!.hasFailedMessage2(channelIdSet).subscribeOn(Schedulers.io())
    }

    override fun getLocalFirstMessage(channelId: ChannelKey): Maybe<ChatMessage> {
        traceLogQueue.queue("getLocalFirstMessage(channelId)")
        return chatEngineInteractor!!.getLocalFirstMessage(channelId)
    }

    override fun getLocalLastMessage(channelId: ChannelKey): Maybe<ChatMessage> {
        traceLogQueue.queue("getLocalLastMessage(channelId)")
        return chatEngineInteractor!!.getLocalLastMessage(channelId)
    }

    override fun getLocalLastMessage(channelIdSet: Set<ChannelKey>): Single<Map<ChannelKey, ChatMessage>> {
        traceLogQueue.queue("getLocalLastMessage(channelIdSet)")
        return chatEngineInteractor!!.getLocalLastMessages(channelIdSet).subscribeOn(Schedulers.io())
    }

    override fun getChatMessage(channelId: ChannelKey, messageNo: Int): Maybe<ChatMessage> {
        traceLogQueue.queue("getChatMessage")
        return chatEngineInteractor!!.getChatMessage(channelId, messageNo)
    }

    @SuppressLint("CheckResult")
    override fun applySendMessageSuccess(channelId: ChannelKey, temporaryMessageNo: Int, chatMessage: ChatMessage) {
        traceLogQueue.queue("applySendMessageSuccess")
        // Runs on the subscribing thread unless the interactor schedules it; each status is pushed
        // to the bound handler.
        val single = Observable
            .concat<MessageStatus>(
                checkUserKeyPresent(),
                chatEngineInteractor!!.applySendSuccess(channelId, temporaryMessageNo, chatMessage)
            )
        single.subscribe { messageStatus -> messageStatusSubject.onNext(messageStatus) }
    }

    @SuppressLint("CheckResult")
    override fun applySendMessageFail(channelId: ChannelKey, temporaryMessageNo: Int) {
        traceLogQueue.queue("applySendMessageFail")
        Observable
            .concat<MessageStatus>(
                checkUserKeyPresent(),
                chatEngineInteractor!!.pager.messageSender.applySendFail(channelId, temporaryMessageNo, SCErrorCode.ERR_INTERNAL_ERROR)
            )
            .subscribe { messageStatus -> messageStatusSubject.onNext(messageStatus) }
    }

    /**
     * The explicit check also covers a missing interactor, which checkUserKeyPresent does not
     * test. Either case yields an error instead of a NullPointerException.
     */
    override fun insertPushMessage(message: ChatMessage?, serviceEvent: Int, sync: Boolean): Observable<Boolean> {
        traceLogQueue.queue("insertPushMessage")
        return if (chatEngineInteractor == null || !this::userKey.isInitialized) {
            Observable.error(ChatEngineInitializeRequiredException("not initialized or userKey is null"))
        } else {
            Observable
                .concat<Boolean>(
                    checkUserKeyPresent(),
                    chatEngineInteractor!!.insertPushMessage(message, serviceEvent, sync).toObservable()
                )
                .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Guarded like the other reads; the fetch runs on io and emits one list.
     */
    override fun fetchChatMessage(channelId: ChannelKey, messageNo: Int, requestDirection: RequestDirection, size: Int, vararg type: Int): Observable<List<ChatMessage>> {
        traceLogQueue.queue("fetchChatMessage")

        return Observable
            .concat<List<ChatMessage>>(
                checkUserKeyPresent(),
                chatEngineInteractor!!.fetchChatMessage(channelId, messageNo, requestDirection, size, *type)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
            )
    }

    /**
     * Same as the overload above, but ordered by sortType instead of a request direction.
     */
    override fun fetchChatMessage(channelId: ChannelKey, messageNo: Int, size: Int, sortType: SortType, vararg type: Int): Observable<List<ChatMessage>> {
        traceLogQueue.queue("fetchChatMessage")

        return Observable
            .concat<List<ChatMessage>>(
                checkUserKeyPresent(),
                this.chatEngineInteractor!!.fetchChatMessage(channelId, messageNo, size, sortType, *type)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
            )
    }

    /**
     * Errors are replaced by MessageStatus.Empty before being pushed to the bound handler.
     */
    @SuppressLint("CheckResult")
    override fun sendCustomEvent(tid: String, event: Map<String, Any>) {
        traceLogQueue.queue("destroy")
        chatEngineInteractor!!.sendCustomEvent(tid, event)
            .onErrorReturnItem(MessageStatus.Empty())
            .subscribe { messageStatus -> messageStatusSubject.onNext(messageStatus) }
    }

    /**
     * Adds or removes the Logcat appender; it can be called before init.
     */
    override fun setLogAppenderEnabled(isEnabled: Boolean): ChatEngine {
        if (isEnabled) {
            ChatLogger.addAppender(config)
        } else {
            ChatLogger.removeAppender(config)

        }
        return this
    }

    override fun getChatUserList(channelId: ChannelKey): Single<Map<UserKey, ChatUser>> {
        traceLogQueue.queue("getChatUserList")
        return chatEngineInteractor!!.getChatUserList(channelId)
            .subscribeOn(Schedulers.io())
    }

    override fun insertChatMessages(messageList: List<ChatMessage>): Completable {
        traceLogQueue.queue("insertChatMessages")

        return chatEngineInteractor!!.insertChatMessages(messageList)
    }

    override fun searchChannels(categoryNo: Int, name: String): Observable<List<ChatChannel>> {
        traceLogQueue.queue("searchChannels")

        return Observable
            .concat<List<ChatChannel>>(
                checkUserKeyPresent(),
                chatEngineInteractor!!.searchChannels(categoryNo, name).toObservable()
            )
    }

    override fun deleteMessage(channelId: ChannelKey, messageNo: Int): Completable {
        traceLogQueue.queue("deleteMessage")

        return chatEngineInteractor!!.deleteMessage(channelId, messageNo)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Deletes by message number alone, without a channel key.
     */
    override fun deleteMessageForMissingMessageTest(messageNo: Int): Completable {
        traceLogQueue.queue("deleteMessageForMissingMessageTest")

        return chatEngineInteractor!!.deleteMessageByNo(messageNo)
            .subscribeOn(Schedulers.io())
    }

    override fun clearMessages(): Completable {
        traceLogQueue.queue("clearMessages")

        return chatEngineInteractor!!.clearMessages()
            .subscribeOn(Schedulers.io())
    }

    override fun doMessageReaction(channelId: ChannelKey, messageNo: Int, reactionType: Int): Observable<DoReactionResponse> {
        traceLogQueue.queue("doMessageReaction")

        return chatEngineInteractor!!.doMessageReaction2(channelId, messageNo, reactionType)
            .subscribeOn(Schedulers.io())
    }

    override fun searchChatMessage(channelId: ChannelKey, content: String): Observable<MessageSearchResult> {
        traceLogQueue.queue("searchChatMessage")

        return Observable
            .concat<MessageSearchResult>(
                checkUserKeyPresent(),
                chatEngineInteractor!!.searchChatMessage(channelId, content)
            )
    }

    /**
     * Validates before touching the interactor: an empty key, or a start later than the end,
     * returns an error Single. For example start=1000, end=999 fails, while start=end=1000 is
     * accepted.
     */
    override fun searchDistinctDateMessage(channelKey: ChannelKey, startTimestamp: Long, endTimestamp: Long): Single<DistinctDateMessageSearchResult> {
        traceLogQueue.queue("searchDistinctDateMessage")

        return if (ChannelKey.isEmpty(channelKey)) {
            Single.error(IllegalArgumentException("Empty ChannelKey"))
        } else if (startTimestamp > endTimestamp) {
            Single.error(
                IllegalArgumentException(
                    String.format(
                        "startMillis(%s) should be smaller than endMillis(%s)",
                        startTimestamp,
                        endTimestamp
                    )
                )
            )
        } else {
            chatEngineInteractor!!.searchDistinctDateMessage(
                channelKey,
                startTimestamp,
                endTimestamp
            )
        }
    }

    override fun upsertChannelExtraData(channelId: ChannelKey, extraData: JSONObject): Observable<ChannelInfo> {
        traceLogQueue.queue("upsertChannelExtraData")
        return Observable
            .concat<ChannelInfo>(
                checkUserKeyPresent(),
                chatEngineInteractor!!.upsertChannelExtraData(channelId, extraData)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
            )
    }

    /**
     * Uses only the context and the per-user database name, so it works even before init.
     */
    override fun dropDatabase(context: Context, userKey: UserKey) {
        traceLogQueue.queue("dropDatabase")

        context.deleteDatabase(ChatDatabaseHelper.getDatabaseName(userKey))
    }

    // Forwards only log levels 7 and 8 to ChatLogger2.
    private class ErrorLogAppender : LogAppender {
        /**
         * Holds no resources, so open and close do nothing and isOpen reports true.
         */
        @Throws(IOException::class)
        override fun open(serviceId: String, phase: ChatEngine.Phase, neloToken: String, libraryVersion: String) {
        }

        @Throws(IOException::class)
        override fun close() {
        }

        override val isOpen: Boolean
            get() = true

        override fun write(level: Int, tag: String, message: String) {
            if (level == 7 || level == 8) {
                ChatLogger2.logError(tag, message, null)
            }
        }
    }
}
