/*
 * Keeps a chat session over HTTP. A server-sent-events stream carries responses and notifications
 * in, and each request goes out as its own HTTPS POST queued on a single-thread write executor.
 * Requests are wrapped in transactions held by TransactionManager and are only posted while an
 * event stream exists. Otherwise they wait there until the stream's onOpen resends every
 * outstanding one. Incoming JSON is handed to responseExecutor and then routed by its "cmd" value,
 * either to the transaction matching its "tid" or out as a Notification. Stream closes and
 * failures schedule delayed reconnects counted against RetryOptions, and a periodic ping can
 * disable the whole connection.
 */
package com.naver.chatting.library.service

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import com.naver.chatting.library.common.FailureType
import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMode
import com.naver.chatting.library.model.Notification
import com.naver.chatting.library.model.NotificationBuilder
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.SessionApiResult
import com.naver.chatting.library.model.SessionFailException
import com.naver.chatting.library.model.SessionStatus
import com.naver.chatting.library.model.Transaction
import com.naver.chatting.library.support.TransactionIdGenerator
import com.naver.chatting.library.support.TransactionManager
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.IOException
import java.nio.charset.Charset
import java.util.Calendar
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import io.reactivex.ObservableEmitter
import io.reactivex.CompletableSource
import io.reactivex.Observable
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import org.json.JSONException
import org.json.JSONObject
import app.config.ConfigProvider
import app.config.SessionCallback
import chat.data.ChatLogger
import chat.data.PacketBuilder

/**
 * newConnectionJobProvider.json supplies the payload of every connect, responseExecutor runs the
 * handling of each incoming message, and connectionApiResultHandler receives both the connect
 * result and the retry-limit failure.
 */
internal class VirtualSessionClientService(
    private val chatMode: ChatMode,
    private val context: Context,
    private val newConnectionJobProvider: ConfigProvider,
    private val responseExecutor: ExecutorService,
    private val connectionApiResultHandler: SessionCallback
) {
    /**
     * Ids enqueued on the write executor but not yet claimed by their send task; removing an id
     * before the task runs makes that task skip its POST.
     */
    private val pendingRequestIds: MutableSet<Int> = TreeSet()

    /**
     * Owns the outstanding transactions; the connection layer only feeds it requests to resend and
     * responses matched by tid.
     */
    private val transactionManager = TransactionManager(Executors.newCachedThreadPool())

    /**
     * Set back to 1 by resetWriteExecutor, so ids are only unique within one write executor's
     * lifetime.
     */
    private var nextRequestId = 0

    private var pingDisposable: Disposable? = null

    /**
     * Maps a transaction's id to the request id of its latest enqueue, so disposing a request can
     * also cancel its unsent POST.
     */
    private val pendingCommands: MutableMap<String, Int> = TreeMap<String, Int> { lhs: String, rhs: String? -> if (rhs == null) 1 else lhs.compareTo(rhs) }

    @get:Synchronized
    val isEnabled: Boolean
        get() = connectionEnabled

    //it's not connection state.
    //but it's for knowing that we need to do something for connection.
    private var connectionEnabled = false

    /**
     * eventSource is assigned as soon as connect starts, before onOpen, so this is already true
     * while the stream is still opening.
     */
    @get:Synchronized
    val isConnected: Boolean
        get() = connectionEnabled && eventSource != null

    private var eventSource: EventSource? = null

    /**
     * Same flag as isEnabled; the ping filter reads it on every tick.
     */
    @get:Synchronized
    val isVirtualEnabled: Boolean
        get() = connectionEnabled

    private var sessionId: String? = null

    /**
     * Counts reconnect attempts since the last enableConnection; a successful open does not reset
     * it.
     */
    private var retryCount = 0
    private var retryOptions: RetryOptions = RetryOptions.Options.DEFAULT

    /**
     * PublishSubject does not replay, so subscribers only see statuses emitted after they
     * subscribe; the same holds for notifications below.
     */
    private val sessionStatusSubject: Subject<SessionStatus> = PublishSubject.create()

    private val notificationSubject: Subject<Notification> = PublishSubject.create()

    private lateinit var channelKey: ChannelKey

    /**
     * Recreated after disconnect's shutdownNow, because a shut-down executor rejects new tasks.
     */
    private lateinit var mWriteJobExecutor: ExecutorService

    /**
     * Automatic retries are off because reconnects are driven by retryConnection. The read timeout
     * of 86400 seconds keeps the long-lived event stream from being cut between events, and the
     * pool keeps at most one idle connection for 60 seconds.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder().retryOnConnectionFailure(false).connectTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS).readTimeout(86400, TimeUnit.SECONDS).connectionPool(ConnectionPool(1, 60, TimeUnit.SECONDS)).build()

    init {
        resetWriteExecutor()
    }

    @Synchronized
    fun disableConnection() {
        // The flag is cleared before disconnecting, so a retryConnection triggered by the
        // cancelled stream sees it off and does not reconnect.
        connectionEnabled = false
        stopPing()
        LOG.debug("SessionClient, disableVirtualConnection")
        if (eventSource != null) {
            disconnect()
        }
    }

    @Synchronized
    fun enableConnection(retryOptions: RetryOptions) {
        // disconnect shuts the executor down; a fresh one is needed before any send, and it also
        // restarts request ids at 1.
        if (mWriteJobExecutor.isShutdown) {
            resetWriteExecutor()
        }
        this.retryOptions = retryOptions
        retryCount = 0
        connectionEnabled = true
        LOG.debug("SessionClient, enableVirtualConnection")
        // If a stream already exists, only the new retry options and counter take effect, for its
        // later retries.
        if (eventSource == null) {
            connect(newConnectionJobProvider.json)
        }
    }

    private fun resendPendingTransactions() {
        val transactions = transactionManager.getAllTransactions()
        for (transaction in transactions) {
            // Every transaction gets a fresh request id from the current executor; the old ids are
            // meaningless after a reconnect.
            val id = enqueueRequest(transaction.requestJson)
            pendingCommands[transaction.transactionId] = id
        }
    }

    @Synchronized
    @Throws(DisconnectedException::class)
    fun enqueueRequest(requestJson: JSONObject?): Int {
        // The id is taken before the stream check, so a call that throws DisconnectedException
        // still uses up a number.
        val requestId = nextRequestId++
        if (eventSource == null) {
            throw DisconnectedException()
        }
        // Recorded before scheduling so that the send task can claim it via removePendingRequest.
        pendingRequestIds.add(requestId)
        mWriteJobExecutor.execute(createSendTask(requestId, requestJson))
        return requestId
    }

    @Synchronized
    fun resumeTransactions() {
        // Cleared first because the old request ids belonged to the previous stream or executor;
        // resending records new ones.
        pendingCommands.clear()
        resendPendingTransactions()
    }

    @Synchronized
    fun onReceiveJson(dataObj: JSONObject) {
        try {
            LOG.verbose("SessionClient, onReceiveJson : $dataObj")
            // A missing "cmd" or "tid" raises JSONException, which is logged below, and the
            // message is dropped.
            val commandId = dataObj["cmd"] as Int
            // The connect result 10100 also passes the threshold check below, since 10100 < 90000,
            // so it must carry a "tid" and is delivered to transactionManager as well.
            if (commandId == 10100) {
                connectionApiResultHandler.handleResponse(dataObj)
                sessionStatusSubject.onNext(SessionStatus.ConnectSuccess())
                LOG.debug("SessionClient, connectSuccess : $commandId")
            }
            // For example, cmd 500 is routed as a response by its tid, while cmd 90001 becomes a
            // Notification built for the current chatMode.
            if (commandId < NOTIFICATION_COMMAND_THRESHOLD) {
                val transactionId = dataObj["tid"] as String
                LOG.verbose("SessionClient, REQ-RES Received [CommandId : $commandId]")
                transactionManager.onResponse(transactionId, dataObj)
                pendingCommands.remove(transactionId)
            } else {
                LOG.verbose("SessionClient, NOTI Received [CommandId : $commandId]")
                notificationSubject.onNext(NotificationBuilder.valueOf(commandId, dataObj, chatMode))
            }
        } catch (e: JSONException) {
            LOG.always("SessionClient, Response Json Error : $e")
        }
    }

    @Synchronized
    fun removePendingRequest(requestId: Int): Boolean {
        // Acts as a one-time claim: only the first caller for an id gets true, whether that is the
        // send task or nothing after a cancel.
        return if (pendingRequestIds.contains(requestId)) {
            pendingRequestIds.remove(requestId)
            true
        } else {
            false
        }
    }

    @Synchronized
    fun cancelPendingRequest(requestId: Int) {
        pendingRequestIds.remove(requestId)
    }

    /**
     * Runs on the single write thread, so POSTs are dispatched in enqueue order. sessionId is read
     * when the task runs, not when it was queued.
     */
    private fun createSendTask(requestId: Int, requestJson: JSONObject?) = Runnable {
        if (removePendingRequest(requestId)) {
            try {
                LOG.verbose("SessionClient, send request to $sessionId : $requestJson")
                val req: RequestBody = requestJson.toString().toRequestBody(JSON_MEDIA_TYPE)
                val request: Request = Request.Builder().url(HTTPS_SCHEME + sessionId + REQUEST_PATH).post(req).build()
                // The call is asynchronous, so the write thread never waits for a response, and
                // replies arrive on OkHttp threads.
                httpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        LOG.error("SessionClient, $e")
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val string = response.body!!.string()
                            try {
                                val responseJson = JSONObject(string)
                                LOG.verbose("SessionClient, session api result $string")
                                val transactionId = responseJson["tid"] as String
                                // Locked because this callback runs outside the class's
                                // synchronized methods but touches the same maps as onReceiveJson.
                                synchronized(this@VirtualSessionClientService) {
                                    transactionManager.onResponse(transactionId, responseJson)
                                    pendingCommands.remove(transactionId)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } finally {
                            // Closes the body even when reading or parsing throws.
                            response.body?.close()
                        }
                    }
                })
            } catch (e: Exception) {
                LOG.error("SessionClient, write Exception")
            }
        }
    }

    private fun resetWriteExecutor() {
        mWriteJobExecutor = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        nextRequestId = 1
    }

    @Synchronized
    fun request(tag: String, data: JSONObject, timeoutSeconds: Long): Observable<SessionApiResult> {
        // Every public request starts its callback with a retry count of 1.
        return requestInternal(tag, data, timeoutSeconds, 1)
    }

    @Synchronized
    fun requestInternal(
        tag: String,
        data: JSONObject,
        timeoutSeconds: Long,
        currentRetryCount: Int
    ): Observable<SessionApiResult> {
        // Nothing is sent until subscription, and each subscriber gets its own transaction with a
        // newly generated tid.
        return Observable.create { emitter: ObservableEmitter<SessionApiResult> ->
            val requestTransaction = createTransaction(tag, data, object : SessionCallback(currentRetryCount) {
                override fun onSuccess(resultModel: SessionApiResult) {
                    LOG.debug("SessionClient, [Res] api response! : $resultModel")
                    // Async results leave the callback unfinished, so one request can emit several
                    // results; the stream completes only once the callback reports isComplete.
                    if (!resultModel.async) {
                        finish()
                    }
                    if (!emitter.isDisposed) {
                        emitter.onNext(resultModel)
                        if (isComplete) {
                            emitter.onComplete()
                        }
                    }
                }

                override fun onFailure(type: FailureType, e: Exception) {
                    val errorCode: Int
                    // Without a server result there is no code to inspect, so the error carries -1
                    // and the connection is left enabled.
                    if (result != null) {
                        errorCode = result!!.resultCode
                        if (type != FailureType.NETWORK_ERROR) {
                            LOG.always("SessionClient, [Res] api failed!, response : $e, errCode : $errorCode, req : ${data.toString()}")
                        }

                        // A non-retryable code disables the whole connection, not just this
                        // request.
                        if (SCErrorCode.isNonRetryableCode(errorCode)) {
                            disableConnection()
                        }
                    } else {
                        errorCode = -1
                    }

                    LOG.debug("SessionClient, fail=${type.name}, $errorCode", e)
                    if (!emitter.isDisposed) {
                        emitter.onError(SessionFailException(type, errorCode, e))
                    }
                }
            }, timeoutSeconds)

            // Disposing the subscription cancels the transaction and, if its POST has not run yet,
            // the POST too.
            emitter.setCancellable { removeTransaction(requestTransaction) }

            // Added even with no stream present; the transaction then waits here until onOpen
            // resends it.
            transactionManager.add(requestTransaction)

            if (eventSource != null) {
                val id = enqueueRequest(requestTransaction.requestJson)
                pendingCommands[requestTransaction.transactionId] = id
            }
        }
    }

    @Synchronized
    fun removeTransaction(requestTransaction: Transaction) {
        transactionManager.cancel(requestTransaction)
        // Null when the transaction was never enqueued, for instance because it was created while
        // disconnected.
        val requestId = pendingCommands[requestTransaction.transactionId]
        if (requestId != null) {
            pendingCommands.remove(requestTransaction.transactionId)
            if (eventSource != null) {
                cancelPendingRequest(requestId)
            }
        }
    }

    /**
     * The first tick comes at 0 seconds, so a ping goes out at once and then every 20 seconds,
     * skipped while disabled or without a stream.
     */
    fun schedulePing(pingId: String?) {
        stopPing()

        pingDisposable = Observable.interval(0, PING_INTERVAL_SECONDS.toLong(), TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
            .filter { o -> isVirtualEnabled && eventSource != null }
            .flatMapCompletable {
                LOG.debug("SessionClient, send ping")
                val req = Request.Builder().url(HTTPS_SCHEME + sessionId + PING_PATH + pingId).get().build()
                httpClient.newCall(req).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        LOG.warn("SessionClient, ping fail : $e")
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        LOG.debug("SessionClient, ping response : $response")
                        var responseJson = ""
                        // An empty or missing body leaves responseJson as "", which JSONObject
                        // rejects, so the failure callback is never reached and only a warning is
                        // logged.
                        response.body.use { responseBody ->
                            val pingFailureCallback = PingFailureCallback()
                            if (responseBody != null) {
                                responseJson = responseBody.string()
                            }

                            try {
                                pingFailureCallback.handleResponse(JSONObject(responseJson))
                            } catch (e: JSONException) {
                                LOG.warn("SessionClient, ping response parse fail : $e")
                            }
                        }
                    }
                })
                // Completes at once without waiting for the HTTP reply, so pings keep to the
                // interval no matter how slowly replies arrive.
                CompletableSource { observer -> observer.onComplete() }
            }
            .subscribe()
    }

    @Synchronized
    fun sendData(data: JSONObject) {
        if (eventSource != null) {
            // No Transaction is registered for this data, so no callback ever sees a reply; while
            // disconnected the data is dropped silently.
            TransactionIdGenerator.generateTid(data)
            enqueueRequest(data)
        }
    }

    @Synchronized
    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun setChannelKey(channelKey: ChannelKey) {
        this.channelKey = channelKey
    }

    @Synchronized
    fun connect(data: JSONObject?) {
        // The connect payload travels Base64-encoded as the c query parameter of the events URL.
        val dataStr = Base64.encodeToString(data.toString().toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
        LOG.info("SessionClient, join to : $sessionId")

        val req: Request = Request.Builder().url(HTTPS_SCHEME + sessionId + EVENTS_PATH + dataStr).get().build()
        // Assigned right away, so isConnected and enqueueRequest treat the stream as present
        // before it has opened.
        eventSource = EventSources.createFactory(httpClient).newEventSource(req, object : EventSourceListener() {
            @Synchronized
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                super.onEvent(eventSource, id, type, data)
                // An event whose data is exactly "{}" is skipped before parsing.
                if ("{}" == data) {
                    return
                }

                try {
                    try {
                        val dataObj = JSONObject(data)
                        LOG.verbose("SessionClient, receive : $dataObj")
                        // Handed off to responseExecutor so that the stream's reader thread does
                        // not run the routing work.
                        dispatchJson(dataObj)
                    } catch (e: JSONException) {
                        LOG.always("SessionClient, ReaderThread json problem", e)
                    }
                } catch (e: Exception) {
                    LOG.always("SessionClient, ${e.message}")
                }
            }

            @Synchronized
            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                LOG.info("SessionClient, ----closed----")
                retryConnection()
            }

            @Synchronized
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                LOG.info("SessionClient, failure : ${t?.message}")
                // A stream reset with the CANCEL code returns without reconnecting; every other
                // failure goes to retryConnection.
                if (t is StreamResetException && t.errorCode === ErrorCode.CANCEL) {
                    return
                }
                retryConnection()
            }

            @Synchronized
            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                LOG.info("SessionClient, opened")
                // Each open, including every reconnect, resends all transactions still
                // outstanding.
                resumeTransactions()
            }
        })
    }

    @Synchronized
    fun disconnect() {
        if (eventSource != null) {
            // Clearing the ids makes queued tasks skip their POST, and shutdownNow also drops
            // tasks not yet started.
            pendingRequestIds.clear()
            mWriteJobExecutor.shutdownNow()
            eventSource!!.cancel()
            eventSource = null
            LOG.info("SessionClient, Disconnected")
        }
    }

    @Synchronized
    fun retryConnection() {
        if (connectionEnabled) {
            // Unlike disconnect, this keeps the executor and pending ids, so queued POSTs still go
            // out during the wait.
            eventSource?.cancel()
            eventSource = null

            LOG.info("SessionClient, Retrying after ${retryOptions.intervalMills} mills" + ", retry count : $retryCount, max retry count : ${retryOptions.retryCount}")
            io.reactivex.schedulers.Schedulers.io().scheduleDirect({
                synchronized(this@VirtualSessionClientService) {
                    if (connectionEnabled && eventSource == null) {
                        connect(newConnectionJobProvider.json)
                        // Post-increment: with a limit of 3, the connects at counts 0, 1 and 2
                        // pass. At count 3, connect still runs, then the failure is reported and
                        // disableConnection cancels that new stream.
                        if (retryCount++ >= retryOptions.retryCount) {
                            connectionApiResultHandler.handleFailure(FailureType.RETRY_COUNT_EXCEED, Exception("Retry Count Limit Exceed"))
                            disableConnection()
                        }
                    }
                }
            }, retryOptions.intervalMills, TimeUnit.MILLISECONDS)
        }
    }

    fun stopPing() {
        LOG.debug("SessionClient, stop ping")
        // The field is not cleared, so a later dispose hits an already-disposed subscription
        // again.
        if (pingDisposable != null) {
            pingDisposable!!.dispose()
        }
    }

    private fun createTransaction(transactionId: String, requestJson: JSONObject, resultHandler: SessionCallback, timeoutSeconds: Long): Transaction {
        val time = TransactionIdGenerator.generateTid(requestJson)
        // The deadline is absolute: for a timeout of 30 seconds it is the current time plus 30000
        // milliseconds.
        val timestamp = Calendar.getInstance().timeInMillis + timeoutSeconds * 1000
        return Transaction(transactionId, time, resultHandler, requestJson, timestamp)
    }

    @Synchronized
    fun dispatchJson(dataObj: JSONObject) {
        // connectionEnabled is checked when the task runs, not when it is queued, so messages
        // still waiting after disableConnection are dropped.
        responseExecutor.execute {
            if (connectionEnabled) {
                onReceiveJson(dataObj)
            }
        }
    }

    /**
     * A failed ping reply disables the connection and reports SessionFail; channelKey must have
     * been set through setChannelKey before then, since it is lateinit. A successful reply does
     * nothing.
     */
    inner private class PingFailureCallback : SessionCallback() {
        override fun onFailure(type: FailureType, e: Exception) {
            disableConnection()
            sessionStatusSubject.onNext(SessionStatus.SessionFail(channelKey, SCErrorCode.fromCode(result!!.resultCode), result!!.body))
        }

        override fun onSuccess(resultModel: SessionApiResult) {

        }
    }

    class DisconnectedException : Exception()
    /**
     * Returned as the Subject itself, so holders can also emit into it.
     */
    val notificationObservable: Subject<Notification>
        get() = notificationSubject

    val sessionStatusObservable: Subject<SessionStatus>
        get() = sessionStatusSubject

    /**
     * The result includes the header name itself, for example "User-Agent: CHAT/<library version>
     * (android <release>; <model>)".
     */
    fun buildUserAgent(): String {
        return String.format("User-Agent: CHAT/%s (android %s; %s)", PacketBuilder.getLibraryVersion(), Build.VERSION.RELEASE, Build.MODEL)
    }

    companion object {
        private val PING_PATH = "/v1/ping?sid="
        private const val CONNECT_TIMEOUT_SECONDS = 20
        private const val MAX_INT_VALUE = Int.MAX_VALUE
        private const val RETRY_LIMIT = 10
        private val LOG = ChatLogger.getLogger(VirtualSessionClientService::class.java)
        private val REQUEST_PATH = "/v1/request"
        private val EVENTS_PATH = "/v1/events?c="
        private val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
        private const val PING_INTERVAL_SECONDS = 20
        /**
         * Commands below this value are responses to a transaction; this value and above are
         * notifications.
         */
        private const val NOTIFICATION_COMMAND_THRESHOLD = 90000
        private val HTTPS_SCHEME = "https://"
    }
}
