/*
 * Implements a lounge chat engine as a front over a LoungeChatEngineInteractor: init creates the
 * interactor and wires logging, and the setters, channel calls and send calls then delegate to it.
 * Calls depend on order: methods that use interactor!! throw until init has run, and enterChannel
 * and leaveChannel do nothing useful until setUserKey has stored a key. Most public calls record
 * their name in traceLogQueue, which getTraceLogString returns as one string. Server
 * notifications, session results and the results of local sends are merged into one stream bound
 * to a weakly held listener, with statusSubject carrying the send results.
 */
package com.naver.chatting.library.engine.lounge

import android.content.Context
import api.LoungeHttpApi
import chat.data.ChatExecutors
import chat.data.ChatLogger
import chat.data.ChatLogger2
import chat.data.LogAppender
import chat.data.MessageBinder
import com.naver.chatting.library.engine.ChatEngine
import com.naver.chatting.library.exception.ChatEngineInitializeRequiredException
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.LoungeChatMessage
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.TraceLogQueue
import com.naver.chatting.library.model.UserKey
import lounge.LoungeChatEngineListener
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.IOException
import java.lang.ref.WeakReference
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONObject
import io.reactivex.plugins.RxJavaPlugins
internal class LoungeChatEngineImpl : LoungeChatEngine {

    /**
     * Read through isInitialized in leaveChannel and requireUserKey, because reading it before
     * setUserKey throws UninitializedPropertyAccessException.
     */
    private lateinit var userKey: UserKey

    /**
     * Null until init, so setUserKey, the session setters and registerChatMessageHandler throw
     * NullPointerException if called first.
     */
    private var interactor: LoungeChatEngineInteractor? = null

    /**
     * Only assigned when a join subscription starts, and leaveChannel acts only once it is
     * non-null.
     */
    private var channelKey: ChannelKey? = null

    private val traceLogQueue = TraceLogQueue()

    /**
     * Paired with messageHandlerRef below; unregisterChatMessageHandler disposes and clears both
     * together.
     */
    private var messageDisposable: Disposable? = null
    private var messageHandlerRef: WeakReference<LoungeChatEngineListener>? = null

    /**
     * The current enter or leave pipeline; both calls dispose it first, so only the newest keeps
     * running.
     */
    private var channelDisposable: Disposable? = null

    @Synchronized
    override fun init(serviceId: String, phase: ChatEngine.Phase, context: Context, loungeHttpApi: LoungeHttpApi, appVersion: String): LoungeChatEngine {

        traceLogQueue.queue("init")

        ChatLogger2.init(phase.neloToken, appVersion, serviceId, phase)
        ChatLogger.setCurrentPhase(phase)
        ChatLogger.setServiceId(serviceId)

        ChatLogger.addAppender(logListener)

        // Installs a logging handler only when none is set, so a handler the host app set is kept;
        // this handler also receives errors from the bare subscribe() calls below.
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler {
                logger.error("default error handler=$it", it)
            }
        }

        interactor = LoungeChatEngineInteractor()

        interactor?.initialize(serviceId, phase, context, loungeHttpApi)

        return this
    }

    /**
     * Does nothing unless a channel was entered and a user key was set; otherwise it cancels a
     * pending join and runs stop on syncDispatcher.
     */
    override fun leaveChannel() {
        if (channelKey != null && ::userKey.isInitialized) {
            interactor?.apply {
                channelDisposable?.dispose()
                Observable.concat(requireUserKey<Any>(), stop().toObservable<Any>()).doOnSubscribe {
                    traceLogQueue.queue("leaveChannel : ${this@LoungeChatEngineImpl.channelKey!!.get()}")
                }.subscribeOn(ChatExecutors.syncDispatcher).subscribe()
            }
        }
    }

    /**
     * An empty Observable completes at once, so concat moves on to the next source; an error ends
     * concat before that source is subscribed.
     */
    private fun <T> requireUserKey(): Observable<T> {
        return if (::userKey.isInitialized) {
            Observable.empty<T>()
        } else {
            Observable.error(ChatEngineInitializeRequiredException("userNo is null!!"))
        }
    }

    @Synchronized
    override fun setUserKey(userKey: UserKey): LoungeChatEngine {
        traceLogQueue.queue("setUserKey")

        this.userKey = userKey
        interactor!!.setUserKey(userKey)
        return this
    }

    override fun setSessionServer(sessionServer: String?): LoungeChatEngine {
        traceLogQueue.queue("setSessionServer")
        interactor!!.setSessionKey(sessionServer)
        return this
    }

    override fun setSessionServerList(sessionServerList: MutableList<String>): LoungeChatEngine {
        interactor!!.updateSessionServers(sessionServerList)
        return this
    }

    override fun registerChatMessageHandler(loungeMessageHandler: LoungeChatEngineListener) {
        traceLogQueue.queue("registerChatMessageHandler")
        // Disposes the previous binding and clears its weak reference before a new handler is
        // bound.
        unregisterChatMessageHandler()
        messageHandlerRef = WeakReference(loungeMessageHandler)

        interactor!!.run {
            setMessageHandler(loungeMessageHandler)

            // The cast relies on MessageBinder.loungeMessageBinding returning a Disposable.
            messageDisposable = Observable.mergeArray<MessageStatus>(getNotification(), getSessionResult(), statusSubject)
                    .to(MessageBinder.loungeMessageBinding(messageHandlerRef!!)) as Disposable
        }
    }

    override fun unregisterChatMessageHandler() {
        val messageDisposable = messageDisposable
        if (messageDisposable != null) {
            traceLogQueue.queue("unregisterChatMessageHandler")

            messageDisposable.dispose()

            this.messageDisposable = null

            val messageHandlerRef = messageHandlerRef

            if (messageHandlerRef != null) {
                messageHandlerRef.clear()
                this.messageHandlerRef = null
            }
        }
    }

    override fun sendMessage(pollId: Int, messageType: Int, message: String, imageBundle: JSONObject?, extras: JSONObject?): Single<LoungeChatMessage> {
        traceLogQueue.queue("sendMessage")

        // singleOrError fails unless the interactor emits exactly one pair; its first part goes to
        // statusSubject for the registered listener, and its second part is returned.
        return interactor?.sendMessage(messageType, message, imageBundle, extras, false)?.subscribeOn(ChatExecutors.sendDispatcher)?.singleOrError()?.doOnSuccess {

            statusSubject.onNext(it.first)

        }?.map {
            it.second!!
        }!!
    }

    override fun forceSendMessage(messageType: Int, message: String, imageBundle: JSONObject?, extras: JSONObject?): Single<LoungeChatMessage> {
        traceLogQueue.queue("forceSendMessage")

        // The same as sendMessage, but passes true as the interactor's last argument.
        return interactor?.sendMessage(messageType, message, imageBundle, extras, true)?.subscribeOn(ChatExecutors.sendDispatcher)?.singleOrError()?.doOnSuccess {

            statusSubject.onNext(it.first)

        }?.map {
            it.second!!
        }!!
    }

    override fun hideMessage(message: LoungeChatMessage, hide: Boolean): Completable {
        traceLogQueue.queue("hideMessage")
        //TODO implement me
        return Completable.complete()
    }

    override fun getTraceLogString(): String {
        return traceLogQueue.getString()
    }

    override fun sendCustomEvent(tid: String, event: Map<String, Any>): Completable {
        traceLogQueue.queue("sendCustomEvent")

        // ignoreElements drops the emitted items and keeps only completion or error.
        return interactor?.sendCustomEvent(tid, event)?.ignoreElements()!!
    }

    override fun blockUser(memberKey: String, whisper: Boolean, blockType: BlockType): Completable {
        traceLogQueue.queue("blockUser")

        return interactor?.blockUser(memberKey, whisper, blockType)!!
    }

    override fun enterChannel(channelId: ChannelKey, discardBacklog: Boolean, retryOptions: RetryOptions) {
        channelDisposable?.dispose()

        // defer delays building the join until requireUserKey has completed; an eager call would
        // read the unset userKey in createEnterChannelObservable and throw at once.
        channelDisposable = Observable.concat(requireUserKey<Any>(), Observable.defer { createEnterChannelObservable(channelId, discardBacklog, retryOptions).toObservable<Any>() }.subscribeOn(ChatExecutors.syncDispatcher)).subscribe()
    }

    private fun createEnterChannelObservable(channel: ChannelKey, discardBacklog: Boolean, retryOptions: RetryOptions): Completable {
        // channelKey is set when the join is subscribed, before it completes, so leaveChannel can
        // run stop during a join in progress.
        return interactor!!.joinChannel(channel, userKey, discardBacklog, retryOptions).subscribeOn(ChatExecutors.syncDispatcher).doOnSubscribe {

            traceLogQueue.queue("enterChannel : ${channel.get()}")

            channelKey = channel
        }
    }

    /**
     * A PublishSubject drops values while it has no subscriber, so send results emitted before
     * registerChatMessageHandler never reach a listener.
     */
    private val statusSubject: Subject<MessageStatus> = PublishSubject.create()

    override fun whisper(pollId: Int, target: UserKey, messageType: Int, sendingPostHttpKey: JSONObject?, message: String, extras: JSONObject?): Completable {
        traceLogQueue.queue("whisper")

        return interactor?.whisper(target, messageType, sendingPostHttpKey, message, extras)!!
    }

    override fun getRecentMessages(count: Long, timestamp: Int): Observable<MutableList<LoungeChatMessage>> {
        //TODO implement me
        return Observable.just(mutableListOf())
    }

    /**
     * Forwards error-level log lines from ChatLogger to ChatLogger2; it holds no resource, so
     * isOpen is always true and open and close do nothing.
     */
    private class LogListener : LogAppender {
        override fun write(priority: Int, tag: String, message: String) {

            // Only priorities 6, 7 and 8 are forwarded; every other priority is dropped.
            if (priority == 6 || priority == 7 || priority == 8) {
                ChatLogger2.logError(tag, message, null)
            }
        }

        override fun isOpen(): Boolean {
            return true
        }

        @Throws(IOException::class)
        override fun open(serviceId: String, phase: ChatEngine.Phase, neloToken: String, libraryVersion: String) {

        }

        @Throws(IOException::class)
        override fun close() {

        }

    }

    companion object {
        /**
         * Used by the RxJava error handler that init installs.
         */
        private val logger = ChatLogger.getLogger(LoungeChatEngineImpl::class.java)
    }

    /**
     * Created with the engine and added to ChatLogger on every init call.
     */
    private var logListener: LogAppender = LogListener()
}
