/*
 * Runs playback sessions inside an Android service, with static entry points that queue commands
 * and a per-instance subscription that carries them out. A start request is parked in
 * pendingCommands under its session id and the service is started by intent. onStartCommand then
 * pushes the parked commands into the shared commandPipeline subject, where the subscription made
 * in onCreate creates, initializes, stops or messages sessions. Sessions, factories and bound
 * connections live in companion-level maps, so they are shared by every service instance. When the
 * last session is released, a 500 ms timer calls stopSelf, and a Session can put the service into
 * the foreground through startForegroundNotification.
 */
package com.naver.prismplayer.service

import com.naver.prismplayer.utils.startForegroundServiceSafely
import com.naver.prismplayer.utils.startServiceSafely
import com.naver.prismplayer.scheduler.postToMainThread
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.logger.Logger

import com.naver.prismplayer.utils.addDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * Subclasses only supply createSessionInstance; session state is kept in the companion object, so
 * it is not tied to one service instance.
 */
abstract class PlaybackService : Service() {

    /**
     * Returned from onBind, so a client in the same process can reach this instance through
     * LocalBinder.service.
     */
    private val binder = LocalBinder()
    /**
     * Holds the lifecycle and command-pipeline subscriptions made in onCreate; onDestroy clears
     * them so a destroyed instance stops handling commands.
     */
    private val lifecycleSubscriptions = CompositeDisposable()
    /**
     * Holds at most the one pending stop timer, because it is cleared before each new timer is
     * added; it is also cleared when a session is created, so a start within 500 ms of the last
     * release cancels the scheduled stopSelf.
     */
    private val timerSubscriptions = CompositeDisposable()

    inner class LocalBinder : Binder() {
        val service: PlaybackService
            get() = this@PlaybackService
    }

    /**
     * Fallback used only when no registered factory returns a session.
     */
    protected abstract fun createSessionInstance(id: Int, extra: Bundle?): Session

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * Factories are asked in registration order and the first non-null result wins; for example,
     * if the first factory returns null and the second returns a session, the second one is used,
     * and if all return null, createSessionInstance decides.
     */
    protected fun createSession(id: Int, extra: Bundle?): Session {
        sessionFactories.firstNotNullOfOrNull { factory ->
            factory.create(this, id, extra)
        }
            ?.also {
                return it
            }
        return createSessionInstance(id, extra)
    }

    /**
     * component2 is the map value, so every stored session receives the lifecycle value.
     */
    protected fun dispatchLifecycle(lifecycle: Lifecycle) {
        sessions.forEach {
            it.component2()
                .onLifecycle(lifecycle)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        sessions.forEach {
            it.component2()
                .onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.error(TAG, "onCreate : ${javaClass.simpleName}")
        // Each global lifecycle change is forwarded to every session through dispatchLifecycle.
        LifecycleObserver
            .lifecycleChanges()
            .subscribe {
                dispatchLifecycle(it)
            }
            .apply {
                lifecycleSubscriptions.addDisposable(this)
            }
        val service: PlaybackService = this@PlaybackService
        // commandPipeline is a PublishSubject, which does not replay, so commands emitted while no
        // instance is subscribed are lost; for that reason starts are parked in pendingCommands
        // and replayed from onStartCommand.
        commandPipeline.subscribe {
            when (it.what) {
                WHAT_START -> {
                    Logger.verbose(TAG, "COMMAND_START: #${it.sessionId}")
                    // A duplicate start for a live id is dropped without invoking its callback.
                    if (sessions.containsKey(it.sessionId)) {
                        Logger.error(TAG, "start() - Already exist session. skip.")
                        return@subscribe
                    }
                    // The token is the Runnable returned by the start methods; running it before
                    // this point prevents the session from being created.
                    if (it.cancelable?.isCancelled == true) {
                        Logger.error(TAG, "start() - canceled.")
                        return@subscribe
                    }
                    // The session is stored in the map before initialize runs, so a failed
                    // initialize can be undone through releaseSession.
                    val session = try {
                        service.createSession(it.sessionId, it.extra)
                            .also { created ->
                                Logger.error(TAG, "createSession = ${created.javaClass.simpleName}")
                                sessions[it.sessionId] = created
                                // Cancels any pending 500 ms stop timer, because a new session now
                                // exists.
                                timerSubscriptions.clear()
                            }
                    } catch (e: Exception) {
                        // Without a callback, the creation failure is rethrown out of the
                        // subscriber instead of being reported.
                        it.callback?.onResult(it.sessionId, e) ?: throw e
                        return@subscribe
                    }

                    // On success, the session is first given the current lifecycle so it catches
                    // up on state it missed. On failure, releaseSession with zero keep-alive
                    // removes it, which schedules the stop timer if it was the only session.
                    if (session.initialize()) {
                        // Success is reported only while the requesting context's isDestroyed
                        // check is false.
                        if (!it.context.isDestroyed) {
                            it.callback?.onResult(it.sessionId, null)
                        }
                        session.onLifecycle(LifecycleObserver.lifecycle)
                    } else {
                        service.releaseSession(it.sessionId, 0, null)
                        it.callback?.onResult(it.sessionId, IllegalStateException("Session initialize failed"))
                    }
                }
                // FOREGROUND_SESSION_ID releases every session and stops the service; any other id
                // releases one session with its keep-alive. The callback gets null in both cases.
                WHAT_STOP -> {
                    Logger.verbose(TAG, "COMMAND_STOP: #${it.sessionId} keepAlive=${it.keepAliveMs}")
                    if (it.sessionId == FOREGROUND_SESSION_ID) {
                        service.releaseAllSessions()
                    } else {
                        service.releaseSession(it.sessionId, it.keepAliveMs, it.extra)
                    }
                    it.callback?.onResult(it.sessionId, null)
                }
                // Broadcasts to all sessions for FOREGROUND_SESSION_ID; otherwise delivers to one
                // session, and an unknown id is ignored.
                WHAT_COMMAND -> {
                    Logger.verbose(TAG, "COMMAND_MESSAGE: #${it.sessionId}")
                    if (it.sessionId == FOREGROUND_SESSION_ID) {
                        sessions.forEach { entry ->
                            entry.value.onCommand(it.msg, it.extra)
                        }
                    } else {
                        sessions[it.sessionId]?.onCommand(it.msg, it.extra)
                    }
                }
            }
        }.apply {
            lifecycleSubscriptions.addDisposable(this)
        }
    }

    /**
     * Sessions are released after leaving the foreground, and the timer and pipeline subscriptions
     * are cleared only after that, so no queued stop timer outlives the instance.
     */
    override fun onDestroy() {
        Logger.error(TAG, "onDestroy : ${javaClass.simpleName}")
        stopForeground(true)
        releaseAllSessions()
        timerSubscriptions.clear()
        lifecycleSubscriptions.clear()
        super.onDestroy()
    }

    /**
     * Every path returns START_NOT_STICKY, so the system does not recreate the service after
     * killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            return START_NOT_STICKY
        }

        if (intent.action == null) {
            return START_NOT_STICKY
        }

        Logger.error(TAG, "onStartCommand: action = ${intent.action}")
        when (intent.action) {
            ACTION_START,
            SERVICE_INTERFACE -> {
                // Replays every parked start in the map's insertion order, then empties the map;
                // other actions leave parked commands untouched.
                pendingCommands.forEach {
                    commandPipeline.onNext(it.value)
                }
                pendingCommands.clear()
            }
        }

        return START_NOT_STICKY
    }

    /**
     * Removing the task ends every session, leaves the foreground and stops the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Logger.error(TAG, "onTaskRemoved")
        releaseAllSessions()
        stopForeground(true)
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    private fun unbindAllSessions() {
        boundSessions.values.forEach {
            it.unbind()
        }
        boundSessions.clear()
    }

    /**
     * Each session is released with zero keep-alive and no extra, and stopSelf is called even when
     * the map was already empty.
     */
    protected fun releaseAllSessions() {
        Logger.error(TAG, "releaseAllSession")
        sessions.forEach {
            it.component2()
                .release(0, null)
        }
        sessions.clear()
        // Every bound connection is unbound first, then the service is stopped.
        if (hasBoundSession()) {
            unbindAllSessions()
        }
        stopSelf()
    }

    /**
     * bindStop is passed to Session.release as its keep-alive, and an unknown id does nothing. A
     * session's own connection is unbound here only while two or more connections are bound. For
     * example, with sessions 1 and 2 bound, releasing 1 unbinds it; releasing 2 then sees one
     * bound connection, skips this step, and unbinds everything because sessions is now empty.
     */
    protected fun releaseSession(id: Int, bindStop: Long, extra: Bundle?) {
        Logger.error(TAG, "releaseSession")
        sessions.remove(id)
            ?.apply {
                release(bindStop, extra)

                if (countBoundSessions() > 1) {
                    boundSessions.remove(id)
                        ?.unbind()
                }

                if (sessions.isEmpty()) {
                    if (hasBoundSession()) {
                        unbindAllSessions()
                    }

                    // Stops the service shortly after the last session is gone.
                    timerSubscriptions.clear()
                    // The timer fires on the Android main-thread scheduler.
                    Observable
                        .timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .doOnNext {
                            Logger.error(TAG, "All session removed. Kill service.")
                            stopSelf()
                        }
                        .subscribe()
                        .apply {
                            timerSubscriptions.addDisposable(this)
                        }
                }
            }
    }

    /**
     * filter copies the matching entries into a new map first, so releaseSession can remove
     * entries from sessions without disturbing the iteration.
     */
    protected fun releaseSessionsWhere(block: (key: Int, value: Session) -> Boolean) {
        // Matching sessions are released with zero keep-alive and removed from sessions.
        sessions.filter { block(it.key, it.value) }
            .forEach {
                releaseSession(it.key, 0, null)
            }
    }

    /**
     * When sessions.hasActiveServices() is true, the notification is only posted through
     * NotificationManager under the same id; otherwise the service calls startForeground with it.
     */
    fun startForegroundNotification(id: Int, notification: Notification) {
        if (sessions.hasActiveServices()) {
            Logger.error(TAG, "requestStartForeground - notify notification $id")
            (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.notify(id, notification)
        } else {
            Logger.error(TAG, "requestStartForeground - startForeground $id")
            startForeground(id, notification)
        }
    }

    /**
     * Mirrors startForegroundNotification: it either cancels the notification id or leaves the
     * foreground.
     */
    fun stopForegroundNotification(id: Int, removeNotification: Boolean = true) {
        if (sessions.hasActiveServices()) {
            Logger.error(TAG, "requestStopForeground - cancel notification $id")
            (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)
                ?.cancel(id)
        } else {
            Logger.error(TAG, "requestStopForeground - stopForeground $id")
            stopForeground(removeNotification)
        }
    }

    /**
     * One session per id, owned by the service's sessions map; subclasses implement initialize and
     * release, and foregroundId tracks the notification this session put up.
     */
    abstract class Session(val service: PlaybackService, val sessionId: Int) {
        protected val appContext: Context = service.applicationContext
        protected val context: Context get() = appContext
        /**
         * Null means the session is not in the foreground; only startForeground sets it and only
         * stopForeground clears it.
         */
        var foregroundId: Int? = null
            private set

        open fun onLifecycle(lifecycle: Lifecycle) {

        }

        open fun onConfigurationChanged(configuration: Configuration?) {

        }

        open fun onCommand(msg: Int, data: Bundle?) {

        }

        open fun supportsBackground(): Boolean = false

        abstract fun initialize(): Boolean

        abstract fun release(bindStop: Long, extra: Bundle?)

        /**
         * A session that is already in the foreground first drops its old notification, so only
         * one id is tracked; for example, starting id 1 and then id 2 stops 1 before starting 2.
         */
        fun startForeground(id: Int, notification: Notification) {
            Logger.error(TAG, "startForeground id - $id")
            if (isForeground) {
                stopForeground()
            }
            service.startForegroundNotification(id, notification)
            foregroundId = id
        }

        /**
         * Does nothing when the session is not in the foreground; foregroundId is cleared before
         * the service call, so isForeground is already false during it.
         */
        fun stopForeground(removeNotification: Boolean = true) {
            if (isForeground) {
                foregroundId?.also {
                    Logger.error(TAG, "stopForeground id - $foregroundId")
                    foregroundId = null
                    service.stopForegroundNotification(it, removeNotification)
                }
            }
        }

        /**
         * Goes through the companion stop with the service as context, so the release is queued on
         * the pipeline rather than done directly.
         */
        fun stopSession() {
            PlaybackService.stopSession(service, sessionId)
        }

        val isForeground: Boolean
            get() = foregroundId != null

        protected fun getApplicationContext(): Context {
            return appContext
        }

        companion object {
            const val TAG = "PlaybackService.Session"
        }

        /**
         * JvmOverloads generates Java constructors for each run of trailing defaulted parameters.
         */
        data class Action @JvmOverloads constructor(
            val typeValue: Int,
            val titleValue: String,
            val iconResValue: Int = 0,
            val isEnabledValue: Boolean = true,
            val isShowInCompactView: Boolean = false,
            val remoteActionOnlyValue: Boolean = false
        ) {
            companion object {
                const val ACTION_TYPE_KEY = "__ACTION_TYPE__"

                const val TYPE_999 = 999

                const val TYPE_0 = 0
                const val TYPE_1 = 1
                const val TYPE_2 = 2
                const val TYPE_3 = 3
                const val TYPE_4 = 4
                const val TYPE_5 = 5
                const val TYPE_6 = 6
                const val TYPE_7 = 7
                const val TYPE_8 = 8

                const val TYPE_10 = 10
                const val TYPE_12 = 12
            }
        }

        /**
         * Returning null passes the request on to the next registered factory, or finally to
         * createSessionInstance.
         */
        interface SessionFactory {
            fun create(service: PlaybackService, id: Int, extra: Bundle?): Session?
        }
    }

    /**
     * Keeps only a weak reference to the context, so the connection does not hold the context
     * alive.
     */
    private class BindingConnection(private val contextRef: WeakReference<Context?>) : ServiceConnection {
        /**
         * Access is synchronized, and the observer runs onSuccess only on a false-to-true change,
         * so repeated connects do not start twice.
         */
        @get:Synchronized
        @set:Synchronized
        var bound by Delegates.observable(false) { _, old, new ->
            if (old != new && new) {
                onSuccess?.invoke()
            }
        }

        private var onSuccess: (() -> Unit)? = null

        @Volatile
        private var bindRequested = false

        /**
         * The callback is stored before binding, so a connection that completes later invokes it.
         * bindService is requested only while not yet bound, and bindRequested becomes true
         * whenever the call was made, whatever it returned. The result is true when the connection
         * is not yet bound.
         */
        fun bind(clazz: Class<*>, onSuccess: () -> Unit): Boolean {
            this.onSuccess = onSuccess
            if (!bound && !contextRef.isDestroyed) {
                contextRef.get()
                    ?.bindService(Intent(contextRef.get(), clazz), this, Context.BIND_AUTO_CREATE)
                    ?.also { bindRequested = true }
            }
            return !bound
        }

        /**
         * Returns the previous bound state. Clearing onSuccess first keeps a late connection from
         * starting a session, and a request still pending is also unbound.
         */
        fun unbind(): Boolean {
            val result = bound
            onSuccess = null
            if (bound || bindRequested) {
                bound = false
                bindRequested = false
                if (!contextRef.isDestroyed) {
                    contextRef.get()
                        ?.unbindService(this)
                }
            }
            return result
        }

        /**
         * Setting bound here triggers the stored onSuccess through the observable delegate.
         */
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            bound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bound = false
        }
    }

    companion object {
        const val TAG = "PlaybackService"

        /**
         * Companion-level state is shared by every service instance; only boundSessions is a
         * concurrent map.
         */
        private val sessionFactories = mutableListOf<Session.SessionFactory>()
        private val boundSessions: MutableMap<Int, BindingConnection> = ConcurrentHashMap()
        private val sessions: MutableMap<Int, Session> = mutableMapOf()
        /**
         * Holds one start per id, so a later start for the same id replaces an earlier unreplayed
         * one.
         */
        private val pendingCommands = mutableMapOf<Int, Command>()

        // Session id that addresses every session at once.
        const val FOREGROUND_SESSION_ID = 0x8000006F.toInt()

        private val commandPipeline = PublishSubject.create<Command>()

        /**
         * FOREGROUND_SESSION_ID asks whether any session exists; other ids ask about that one
         * session.
         */
        @JvmStatic
        fun isSessionActive(id: Int): Boolean {
            return when (id) {
                FOREGROUND_SESSION_ID -> {
                    sessions.isNotEmpty()
                }
                else -> {
                    sessions.containsKey(id)
                }
            }
        }

        @JvmStatic
        fun stopSessionDelayed(context: Context, id: Int, keepAliveMs: Long) {
            stopSessionWithLambda(context, id, keepAliveMs)
        }

        @JvmStatic
        fun stopSessionWithExtra(context: Context, id: Int, keepAliveMs: Long, extra: Bundle?) {
            stopSessionWithLambda(context, id, keepAliveMs, extra)
        }

        @JvmStatic
        fun sendCommand(context: Context, sessionId: Int, msg: Int) {
            sendMessageWhat(context, sessionId, msg, null)
        }

        /**
         * The active check runs inside the posted block; if the session is gone by then, nothing
         * is emitted and the callback is never invoked.
         */
        @JvmStatic
        fun stopSession(context: Context, id: Int, keepAliveMs: Long = 0, extra: Bundle? = null, callback: Callback) {
            postToMainThread {
                if (isSessionActive(id)) {
                    commandPipeline.onNext(
                        Command(
                            WeakReference(context),
                            WHAT_STOP,
                            id,
                            keepAliveMs,
                            extra = extra,
                            callback = callback
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun stopSessionWithCallback(context: Context, id: Int, keepAliveMs: Long, callback: Callback) {
            stopSession(context, id, keepAliveMs, callback = callback)
        }

        @JvmStatic
        fun stopSessionCallback(context: Context, id: Int, callback: Callback) {
            stopSession(context, id, callback = callback)
        }

        @JvmStatic
        fun stopSession(context: Context, id: Int) {
            stopSessionWithLambda(context, id)
        }

        @JvmStatic
        fun stopAll(context: Context) {
            stopSessionWithLambda(context, FOREGROUND_SESSION_ID)
        }

        /**
         * Same gate as the Callback overload, with the lambda wrapped by toCallback.
         */
        @JvmStatic
        fun stopSessionWithLambda(
            context: Context,
            id: Int,
            keepAliveMs: Long = 0,
            extra: Bundle? = null,
            callback: ((Int, Exception?) -> Unit)? = null
        ) {
            postToMainThread {
                if (isSessionActive(id)) {
                    commandPipeline.onNext(
                        Command(
                            WeakReference(context),
                            WHAT_STOP,
                            id,
                            keepAliveMs,
                            extra = extra,
                            callback = callback?.let { toCallback(it) }
                        )
                    )
                }
            }
        }

        private fun hasBoundSession(): Boolean {
            return boundSessions.any {
                it.value.bound
            }
        }

        private fun countBoundSessions(): Int {
            return boundSessions.count {
                it.value.bound
            }
        }

        /**
         * Tests block against every session in sessions, whether or not it has a bound connection.
         */
        fun anyBoundSession(block: Session.() -> Boolean): Boolean {
            return sessions.any { block(it.value) }
        }

        @JvmStatic
        fun isActive(): Boolean {
            return isSessionActive(FOREGROUND_SESSION_ID)
        }

        fun registerFactory(factory: Session.SessionFactory) {
            sessionFactories.add(factory)
        }

        @JvmStatic
        fun startWithClass(context: Context, id: Int, clazz: Class<*>): Runnable {
            return startWithBind(context, id, clazz)
        }

        @JvmStatic
        fun startWithClassAndBundle(context: Context, id: Int, clazz: Class<*>, extra: Bundle?): Runnable {
            return startWithBind(context, id, clazz, extra)
        }

        /**
         * The first call for an id creates a connection and delays the start until binding
         * succeeds; later calls for an id with a stored connection start at once. If the token is
         * cancelled before binding completes and no session is active, the connection is removed
         * and unbound.
         */
        @JvmStatic
        fun startWithBind(context: Context, id: Int, clazz: Class<*>, extra: Bundle? = null, callback: ((Int, Exception?) -> Unit)? = null): Runnable {
            val cancelable = CancelToken()
            if (boundSessions[id] == null) {
                // The application context is used for binding rather than the caller's context.
                val connection = BindingConnection(WeakReference(context.applicationContext))
                boundSessions[id] = connection
                connection.bind(clazz) {
                    if (!cancelable.isCancelled) {
                        startInternal(context, id, cancelable, extra, callback?.let { toCallback(it) })
                    } else if (!isActive()) {
                        boundSessions.remove(id)
                            ?.unbind()
                    }
                }
            } else {
                startInternal(context, id, cancelable, extra, callback?.let { toCallback(it) })
            }
            return cancelable
        }

        private fun toCallback(block: (id: Int, ex: Exception?) -> Unit): Callback {
            return Callback { id, ex ->
                block(id, ex)
            }
        }

        /**
         * Sends id as the message code to all sessions; it is a WHAT_COMMAND, not a WHAT_STOP.
         */
        @JvmStatic
        fun sendStop(context: Context, id: Int) {
            sendMessageWhat(context, FOREGROUND_SESSION_ID, id)
        }

        @JvmStatic
        fun sendMessage(context: Context, id: Int, extra: Bundle?) {
            sendMessageWhat(context, FOREGROUND_SESSION_ID, id, extra)
        }

        /**
         * Unlike stops, this is not gated on isSessionActive; with no receiving session, the
         * message is dropped by the handler.
         */
        @JvmStatic
        fun sendMessageWhat(context: Context, sessionId: Int, msg: Int, extra: Bundle? = null) {
            postToMainThread {
                commandPipeline.onNext(Command(WeakReference(context), WHAT_COMMAND, sessionId, 0, msg, extra))
            }
        }

        @JvmStatic
        fun startWithCallback(context: Context, id: Int, extra: Bundle?, callback: Callback): Runnable {
            val cancelable = CancelToken()
            return startInternal(context, id, cancelable, extra, callback)
        }

        @JvmStatic
        fun startWithCallback(context: Context, id: Int, callback: Callback): Runnable {
            return startWithCallback(context, id, null, callback)
        }

        fun startWithLambda(context: Context, id: Int, extra: Bundle? = null, callback: (Int, Exception?) -> Unit): Runnable {
            return startWithCallback(context, id, extra, Callback { sessionId, ex ->
                callback(sessionId, ex)
            })
        }

        /**
         * Parks the start command, then starts the service; the command only runs when
         * onStartCommand replays it. The SERVICE_INTERFACE intent is tried first and the
         * ACTION_START intent is the fallback. A non-empty EXTRA_CLASS_NAME makes both intents
         * explicit, and EXTRA_START_FOREGROUND selects the foreground start.
         */
        private fun startInternal(context: Context, id: Int, cancelable: CancelToken, extra: Bundle?, callback: Callback?): Runnable {
            val command = Command(WeakReference(context), WHAT_START, id, extra = extra, callback = callback, cancelable = cancelable)
            pendingCommands[id] = command

            val sessionIntent = Intent(SERVICE_INTERFACE)
                .setPackage(context.packageName)
            val startIntent = Intent(ACTION_START)
                .setPackage(context.packageName)

            extra?.getString(EXTRA_CLASS_NAME)
                ?.takeIf { it.isNotEmpty() }
                ?.run {
                    sessionIntent
                        .setClassName(context, this)
                    startIntent
                        .setClassName(context, this)
                }

            val started = if (extra?.getBoolean(EXTRA_START_FOREGROUND) == true) {
                context.startForegroundServiceSafely(sessionIntent) ||
                    context.startForegroundServiceSafely(startIntent)
            } else {
                context.startServiceSafely(sessionIntent) ||
                    context.startServiceSafely(startIntent)
            }
            // The command is removed from pendingCommands after a failed start.
            if (!started) {
                // The identity check keeps a newer command stored for the same id in the meantime
                // from being removed.
                if (pendingCommands[id] === command) {
                    pendingCommands.remove(id)
                }
                callback?.onResult(id, IllegalStateException("`$SERVICE_INTERFACE` is not declared in AndroidManifest!"))
            }

            return cancelable
        }

        /**
         * Running the token marks it cancelled; it is checked both before binding completes and
         * before session creation.
         */
        private class CancelToken : Runnable {
            var isCancelled: Boolean = false

            override fun run() {
                isCancelled = true
            }
        }

        /**
         * One record type serves all three kinds: keepAliveMs is read only for stops, msg only for
         * commands, and cancelable only for starts.
         */
        private data class Command(
            val context: WeakReference<Context?>,
            val what: Int,
            val sessionId: Int,
            val keepAliveMs: Long = 0,
            val msg: Int = 0,
            val extra: Bundle? = null,
            val callback: Callback? = null,
            val cancelable: CancelToken? = null
        )

        const val EXTRA_START_FOREGROUND = "MSG_EXTRA_START_FOREGROUND"
        const val EXTRA_CLASS_NAME = "MSG_EXTRA_CLASS_NAME"

        const val WHAT_START = 1
        const val WHAT_STOP = 2
        const val WHAT_COMMAND = 3

        const val ACTION_START = "com.naver.prismplayer.playbackservice.ACTION_START"
        const val SERVICE_INTERFACE = "com.naver.prismplayer.service.PlaybackService"
    }

    /**
     * ex is null on success; otherwise it holds the creation or initialization failure, or the
     * start failure.
     */
    fun interface Callback {
        fun onResult(id: Int, ex: Exception?)
    }
}
