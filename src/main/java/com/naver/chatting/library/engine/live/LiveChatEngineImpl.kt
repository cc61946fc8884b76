/*
 * Implements the live chat engine as a thin front over LiveChatEngineInteractor, which does the
 * channel and message work, while this class records call names, sets up logging and wires Rx
 * streams. init must run first because it creates the interactor that nearly every other method
 * dereferences with !!, and setUserKey must run before a channel is joined or left. Statuses reach
 * the registered listener through one merged stream of interactor notifications, session results
 * and the results of this client's own sends. Channel join and leave work runs on the sync
 * dispatcher, and sends run on the send dispatcher.
 */
package com.naver.chatting.library.engine.live

import android.content.Context
import api.AccessTokenProvider
import chat.data.ChatExecutors
import chat.data.ChatLogger
import chat.data.ChatLogger2
import chat.data.LogAppender
import chat.data.LogcatAppender
import chat.data.MessageBinder
import com.naver.chatting.library.engine.ChatEngine
import com.naver.chatting.library.exception.ChatEngineInitializeRequiredException
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.LiveChatMessage
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.TraceLogQueue
import com.naver.chatting.library.model.UserKey
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.lang.ref.WeakReference
import listener.LiveChatEngineListener
import org.json.JSONObject

class LiveChatEngineImpl : LiveChatEngine {
    /**
     * Records the names of public calls in the order they arrive; traceLog renders the queue as a
     * string.
     */
    private val traceLogQueue = TraceLogQueue()
    private var logSink: LogAppender = ChatLogSinkAdapter()
    /**
     * The same instance is added and removed by enableLogcat, so removal matches what was added.
     */
    var config: LogcatAppender = LogcatAppender()

    /**
     * Feeds the outcomes of this client's sends into the listener's merged stream; a
     * PublishSubject replays nothing, so statuses emitted before a listener is registered are
     * lost.
     */
    private val statusSubject: Subject<MessageStatus> = PublishSubject.create()
    private var interactor: LiveChatEngineInteractor? = null

    private lateinit var userKey: UserKey

    /**
     * Set only when enterChannel is subscribed and never cleared here; leaveChannel treats a null
     * value as "no join was started".
     */
    private var channelKey: ChannelKey? = null


    override val traceLog: String
        get() = traceLogQueue.getString()

    override fun getRecentMessages(timestamp: Long, limit: Int): Observable<List<LiveChatMessage>> {
        return interactor!!.getRecentMessages(timestamp, limit)
    }

    private var messageDisposable: Disposable? = null
    private var channelDisposable: Disposable? = null
    /**
     * Held weakly so the engine does not keep the listener alive.
     */
    private var messageHandlerRef: WeakReference<LiveChatEngineListener>? = null

    @Synchronized
    override fun init(
            serviceId: String,
            phase: ChatEngine.Phase,
            context: Context,
            liveHttpApi: AccessTokenProvider,
            appVersion: String
    ): LiveChatEngine {
        traceLogQueue.queue("init")


        ChatLogger2.init(phase.neloToken, appVersion, serviceId, phase)
        ChatLogger.setCurrentPhase(phase)
        ChatLogger.setServiceId(serviceId)
        ChatLogger.addAppender(logSink)
        // Install a fallback handler for otherwise undeliverable Rx errors
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler { throwable -> logger.error("default error handler=$throwable", throwable) }
        }

        // Each init builds a new interactor, so streams bound earlier stay on the old interactor's
        // observables.
        interactor = LiveChatEngineInteractor().apply {
            initialize(serviceId, phase, context, liveHttpApi)
        }
        return this
    }


    override fun changePhase(phase: ChatEngine.Phase, serviceId: String) {
        interactor!!.changePhase(phase, serviceId)

    }

    override fun setSessionServers(sessionServerList: MutableList<String>): LiveChatEngine {
        interactor!!.setSessionServers(sessionServerList)
        return this
    }

    override fun setSessionServer(sessionServer: String?): LiveChatEngine {
        traceLogQueue.queue("setSessionServer")
        interactor!!.setProfileInfo(sessionServer)
        return this
    }

    @Synchronized
    override fun setUserKey(userKey: UserKey): LiveChatEngine {
        traceLogQueue.queue("setUserKey")

        this.userKey = userKey

        interactor!!.setUserKey(userKey)
        return this
    }

    override fun enableLogcat(enable: Boolean): LiveChatEngine {
        if (enable) {
            ChatLogger.addAppender(config)
        } else {
            ChatLogger.removeAppender(config)
        }
        return this
    }


    override fun registerChatMessageHandler(liveMessageHandler: LiveChatEngineListener) {
        traceLogQueue.queue("registerChatMessageHandler")

        // Re-registering clears the old reference and disposes its binding first, so the previous
        // listener stops receiving statuses.
        if (messageHandlerRef != null)
        {
            messageHandlerRef!!.clear()
            messageDisposable?.dispose()
        }

        messageHandlerRef = WeakReference(liveMessageHandler)
        interactor!!.setLiveMessageHandler(messageHandlerRef!!)

        // One merged stream carries server notifications, session results and local send statuses;
        // the disposable is kept so the next registration can cancel it.
        messageDisposable = MessageBinder.liveMessageBinding(messageHandlerRef!!).apply(Observable.mergeArray<MessageStatus>(interactor!!.getNotification(), interactor!!.getSessionResult(), statusSubject))
    }

    override fun sendCustomEvent(tid: String, event: MutableMap<String, out Any>): Completable {
        traceLogQueue.queue("sendCustomEvent")

        return interactor!!.sendCustomEvent(tid, event).ignoreElements()
    }

    override fun joinChannel(
            channelId: ChannelKey,
            notifyType: Boolean,
            retryOptions: RetryOptions
    ) {

        // A pending join is cancelled, so a new call replaces it.
        if (channelDisposable != null) {
            channelDisposable!!.dispose()
        }

        // concat subscribes to enterChannel only after requireUserKey completes, and defer delays
        // the enterChannel call until then. Without defer, enterChannel would read the lateinit
        // userKey at once and throw before the check. A check error has no onError consumer here,
        // so RxJava hands it to the global error handler.
        channelDisposable = Observable.concat(
                requireUserKey<Any>(),
                Observable.defer { enterChannel(channelId, notifyType, retryOptions).toObservable<Any>() }.subscribeOn(ChatExecutors.syncDispatcher)

        ).subscribe()
    }

    override fun leaveChannel() {
        // Leaving is a silent no-op when no join started, no user key is set, or init has not run.
        if (channelKey == null) {
            return
        }

        if (!::userKey.isInitialized) return

        if (interactor == null) return

        if (channelDisposable != null) {
            channelDisposable!!.dispose()
        }

        // The subscription is not stored, so this stop cannot be cancelled later.
        Observable.concat(requireUserKey<Any>(), interactor!!.stopAsync().toObservable<Any>()).doOnSubscribe { disposable ->
            traceLogQueue.queue("leaveChannel : " + channelKey!!.get())
        }.subscribeOn(ChatExecutors.syncDispatcher).subscribe()
    }

    fun <T> requireUserKey(): Observable<T> {
        // Acts as a gate inside concat: it either errors, which stops everything after it, or
        // completes with no items and lets the next source start.
        if (!::userKey.isInitialized) {
            return Observable.error<T>(ChatEngineInitializeRequiredException("userNo is null!!"))
        }
        return Observable.empty<T>()
    }

    override fun sendMessage(type: Int, message: String, data: JSONObject?, extraData: JSONObject?): Single<LiveChatMessage> {
        traceLogQueue.queue("sendMessage")

        // singleOrError requires the interactor stream to emit exactly one pair. The pair's first
        // part is pushed to the registered listener as a status, and its second part is returned
        // as the sent message.
        return interactor!!.sendMessage(type, message, data, extraData, false).subscribeOn(ChatExecutors.sendDispatcher).singleOrError().doOnSuccess { messageMessagePair -> statusSubject.onNext(messageMessagePair.first) }.map { pair -> pair.second!! }
    }

    override fun forceSendMessage(messageType: Int, message: String, data: JSONObject?, extraData: JSONObject?): Single<LiveChatMessage> {
        traceLogQueue.queue("forceSendMessage")

        // Same path as sendMessage, except the interactor is called with the force flag set to
        // true.
        return interactor!!.sendMessage(messageType, message, data, extraData, true).subscribeOn(ChatExecutors.sendDispatcher).singleOrError().doOnSuccess { messageStatusPair -> statusSubject.onNext(messageStatusPair.first) }.map { pair -> pair.second!! }
    }

    override fun hideMessage(message: LiveChatMessage, flag: Boolean): Completable {
        traceLogQueue.queue("hideMessage")

        return interactor!!.hideMessage(message, flag)
    }

    override fun blockUser(memberKey: String, block: Boolean, blockType: BlockType): Completable {
        traceLogQueue.queue("blockUser")

        return interactor!!.blockUser(memberKey, block, blockType)
    }

    fun enterChannel(channelId: ChannelKey, notifyType: Boolean, retryOptions: RetryOptions): Completable {
        // userKey is read as soon as this method runs, so it throws if setUserKey has not been
        // called; joinChannel avoids that with requireUserKey and defer.
        return interactor!!.startChannel(channelId, userKey, notifyType, retryOptions)
                .subscribeOn(ChatExecutors.syncDispatcher)
                .doOnSubscribe({ disposable ->
                    traceLogQueue.queue("enterChannel : " + channelId.get())
                    // The key is recorded only once the join is actually subscribed, not when
                    // joinChannel is called.
                    channelKey = channelId
                })
    }

    fun whisper(target: UserKey, type: Int, data: JSONObject?, message: String, extraData: JSONObject?): Completable {
        traceLogQueue.queue("whisper")

        return interactor!!.whisperMessage(target, type, data, message, extraData)
    }


    companion object {
        private val logger = ChatLogger.getLogger(LiveChatEngineImpl::class.java)
    }
}
