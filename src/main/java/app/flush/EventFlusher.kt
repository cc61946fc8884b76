/*
 * Stores log events and sends them in batches from one background worker thread, with crash events
 * always sent before the others. Callers queue a log with enqueue(), which saves it to the event
 * store and then posts either an immediate or a delayed flush message to WorkerThread. The
 * worker's handler runs sendData() or sendCrash(), which pull batches per URL, post them over HTTP
 * and delete what was sent or judged undeliverable. flushCrashAndWait() shares a lock and
 * condition with the handler so a caller can block up to two seconds while crashes are sent. Work
 * outside the main process is handed to FlushReceiver instead.
 */
package app.flush

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.InvalidDataException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import app.crypto.EventStore
import app.logger2.Logger2
import app.settings.FlushSettings
import app.util.AppInfoUtils
import app.util.HttpUtils
import app.util.LogManager
import app.util.NetworkUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@SuppressLint("StaticFieldLeak")
internal object EventFlusher : ArtistEvent.Listener {
    /**
     * Message codes checked by the worker handler; enqueueMessage drops a message whose code is
     * already queued.
     */
    private const val MSG_FLUSH_QUEUE = 3
    private const val MSG_DELETE_ALL = 4
    private const val MSG_FLUSH_DELAY = 5
    private const val MSG_FLUSH_QUEUE_CRASH = 6

    /**
     * Largest number of events asked for in one pullEvents call, so one HTTP post carries at most
     * this many.
     */
    private const val BATCH_LIMIT = 50
    private const val TAG = "NeloMessages"

    private val context = AppLogger.context
    /**
     * Created when this object is first used, which starts the thread before init registers for
     * lifecycle events.
     */
    val worker = WorkerThread()
    var database = EventStore
    /**
     * Set by pause(); while true, the next enqueue flushes at once and then clears it through
     * resume().
     */
    private var paused = false

    /**
     * Shared with WorkerHandler: flushCrashAndWait waits on condition and the crash branch signals
     * it while holding the same lock.
     */
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()

    /**
     * A delayed flush is scheduled on first use so events stored by an earlier run are sent
     * without waiting for a new enqueue.
     */
    init {
        ArtistEvent.lifecycle.register(this)
        requestDelayedFlush()
    }

    /**
     * Drops events older than their type's maximum age, for example with now = 1,000,000 ms and a
     * crash max age of 600,000 ms the cutoff is 400,000 ms.
     */
    fun updateAgeStats() {
        val db = EventStore

        val dropDate = System.currentTimeMillis() - FlushSettings.crashMaxAge()
        db.deleteEventsBeforeTime(LogType.CRASH.code, dropDate)

        val noractDate = System.currentTimeMillis() - FlushSettings.normalMaxAge()
        db.deleteEventsBeforeTime(LogType.NORMAL.code, noractDate)
    }

    /**
     * Because enqueueMessage skips a code that is already pending, repeated calls before the
     * worker runs lead to a single flush.
     */
    fun requestFlush() {
        worker.enqueueMessage(Message.obtain().apply {
            what = MSG_FLUSH_QUEUE
        })
    }

    fun requestDeleteAll() {
        worker.enqueueMessage(Message.obtain().apply {
            what = MSG_DELETE_ALL
        })
    }

    /**
     * Not posted if an immediate or delayed flush is already pending, so a steady stream of events
     * cannot keep pushing the flush later.
     */
    fun requestDelayedFlush() {
        worker.enqueueDelayedMessage(Message.obtain().apply {
            what = MSG_FLUSH_DELAY
        }, FlushSettings.flushDelay())
    }

    /**
     * Saves one log and decides how soon to send it; every Throwable is caught and logged at debug
     * level, so callers never see a failure.
     */
    fun enqueue(log: Log) {
        try {
            val dataSize = log.contentLength()

            // A single event may take at most 512 KiB
            if (dataSize > 524288) {
                Logger2.error(
                    LogManager.logger,
                    "Can't write data with size $dataSize (max item size is 524288)"
                )
                return
            }

            // The database object is the shared monitor that every read and write on the store
            // synchronizes on.
            synchronized(database) {
                val result = database.insertLog(log)
                Logger2.debug(LogManager.logger, "enqueueEventMessage insert result: $result")
                if (result < 0) {
                    Logger2.error(LogManager.logger, "Failed to enqueue the event $result")
                }
                // A flush is sent at once when the insert returns -2, when the returned count
                // reaches minPending, or while paused; otherwise only a delayed flush is asked
                // for.
                if (result == -2 || result >= FlushSettings.minPending() || paused) {
                    requestFlush()
                    // In other processes the worker's sendData returns early, so FlushReceiver is
                    // asked to flush as well.
                    if (!AppInfoUtils.isMainProcess(context)) {
                        FlushReceiver.sendFlushIfDue()
                    }
                    resume()
                } else {
                    requestDelayedFlush()
                    if (!AppInfoUtils.isMainProcess(context)) {
                        FlushReceiver.sendFlushIfDue()
                    }
                }
            }
        } catch (e: Throwable) {
            Logger2.debug(LogManager.logger, "NeloMessages, enqueueEventMessage error:$e")
        }
    }

    /**
     * Blocks the calling thread for at most 2000 ms while the worker sends crash events, and
     * returns after that time whether or not they were sent.
     */
    fun flushCrashAndWait() {
        if (!AppInfoUtils.isMainProcess(context)) {
            FlushReceiver.sendFlushNow()
            return
        }

        // The lock is taken before the message is posted so the handler cannot signal before this
        // thread is waiting; await releases the lock, which lets the handler acquire it.
        lock.withLock {
            val message = Message.obtain().apply {
                what = MSG_FLUSH_QUEUE_CRASH
            }

            worker.enqueueMessage(message)

            val now = System.currentTimeMillis()

            condition.await(2000L, TimeUnit.MILLISECONDS)

            val duration = System.currentTimeMillis() - now

            Logger2.debug(LogManager.logger, "Sending crash for duration: $duration")
        }
    }

    /**
     * Sends stored crash events for each URL in batches of BATCH_LIMIT until the store reports
     * none left or a batch is kept after a failure.
     */
    fun sendCrash() {
        try {
            if (!isNetworkAvailable()) {
                Logger2.error(LogManager.logger, "sendData, Network not Available")
                return
            }

            if (!AppInfoUtils.isMainProcess(context)) {
                Logger2.error(LogManager.logger, "sendData, not in Main process")
                return
            }
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "${TAG}, sendCrash checking failed", e)
        }

        val urls = synchronized(database) {
            database.getURLs(LogType.CRASH.code)
        }
        for (url in urls) {
            // Starting above zero only lets the loop begin; each pass sets it to 0, and it becomes
            // positive again only from the count deleteEventsBeforeId returns.
            var left = 100
            while (left > 0) {
                val dataInfo: Array<String?>? =
                    synchronized(database) {
                        database.pullEvents(BATCH_LIMIT, url, LogType.CRASH.code)
                    }
                // A null result means no batch for this URL, and the loop moves on to the next
                // URL.
                if (dataInfo == null) {
                    Logger2.debug(
                        LogManager.logger,
                        "${TAG}, sendCrash generateDataString result is null, url = $url"
                    )
                    break
                }

                left = 0

                var doRemove = false

                // pullEvents returns the id of the last event in the batch at index 0 and the
                // batch body at index 1.
                val lastId = dataInfo[0]
                val rawMessage = dataInfo[1]
                val message = rawMessage.toStringValue()
                Logger2.debug(LogManager.logger, "${TAG}, sendCrash")
                try {
                    val result =
                        try {
                            parseMessage(message)
                        } catch (e: IOException) {
                            throw InvalidDataException(e)
                        }
                    // The batch is treated as delivered only if postRequest returns without
                    // throwing.
                    HttpUtils.postRequest(url, result)

                    doRemove = true // We stored the last id, and we can delete everything up to that id.

                    val errMsg: String? = null

                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, sendCrash $errMsg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: ConnectErrorException) {
                    val errMsg = "Connection error: " + e.message
                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, sendCrash $errMsg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: InvalidDataException) {
                    doRemove = true

                    val errMsg = "Invalid data: " + e.message
                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, sendCrash $errMsg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: ResponseErrorException) {
                    // isRetryable is false for 403 and 500 to 599, so those batches are kept for a
                    // later flush; any other error code deletes the batch.
                    doRemove = isRetryable(e.httpCode)
                    val errMsg = "ResponseErrorException: " + e.message
                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, sendCrash $errMsg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: Exception) {
                    val errMsg = "Exception: " + e.message
                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, sendCrash $errMsg. [lastId = $lastId, url = $url]")
                    }
                } finally {
                    // Deleting through lastId removes the whole batch just sent; with 120 events
                    // and a batch of 50, left would go 70, then 20, then 0, which ends the loop.
                    if (doRemove) {
                        Logger2.debug(LogManager.logger, "${TAG}, sendCrash Events being flushing. [lastId = $lastId, url = $url]")
                        left = database.deleteEventsBeforeId(lastId, url, LogType.CRASH.code)
                        Logger2.debug(LogManager.logger, "${TAG},sendCrash Events flushed. [left = $left, url = $url]")
                    }
                }
            }
        }
    }

    /**
     * Prunes old events, then sends crash events before the rest, following the same batch, delete
     * and retry rules as sendCrash.
     */
    fun sendData() {
        try {
            updateAgeStats()

            if (!isNetworkAvailable()) {
                Logger2.error(LogManager.logger, "sendData, Network not Available")
                return
            }

            if (!AppInfoUtils.isMainProcess(context)) {
                Logger2.error(LogManager.logger, "sendData, not in Main process")
                return
            }
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "${TAG}, sendData checking failed", e)
        }

        sendCrash()

        val urls = synchronized(database) {
            // Called with no type argument, unlike the crash query, so the URL list is not limited
            // to crash events.
            database.getURLs()
        }
        for (url in urls) {
            var left = 100
            while (left > 0) {
                val dataInfo: Array<String?>? =
                    synchronized(database) {
                        database.pullEvents(BATCH_LIMIT, url)
                    }
                if (dataInfo == null) {
                    Logger2.debug(
                        LogManager.logger,
                        "${TAG}, generateDataString result is null, url = $url"
                    )
                    break
                }

                left = 0

                var doRemove = false

                val lastId = dataInfo[0]
                val rawMessage = dataInfo[1]
                val message = rawMessage.toStringValue()
                Logger2.debug(LogManager.logger, "${TAG}, sendData")
                try {
                    val result =
                        try {
                            parseMessage(message)
                        } catch (e: IOException) {
                            throw InvalidDataException(e)
                        }

                    HttpUtils.postRequest(url, result)

                    doRemove = true // We stored the last id, and we can delete everything up to that id.

                    val errMsg: String? = null

                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, $errMsg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: ConnectErrorException) {
                    val errMsg = "Connection error: " + e.message
                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, $errMsg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: InvalidDataException) {
                    doRemove = true

                    val errMsg = "Invalid data: " + e.message
                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, $errMsg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: ResponseErrorException) {
                    doRemove = isRetryable(e.httpCode)
                    val errMsg = "ResponseErrorException: " + e.message
                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, $errMsg. [lastId = $lastId, url = $url]")
                    }
                } catch (e: Exception) {
                    val errMsg = "Exception: " + e.message
                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger2.error(LogManager.logger, "${TAG}, $errMsg. [lastId = $lastId, url = $url]")
                    }
                } finally {
                    if (doRemove) {
                        Logger2.debug(LogManager.logger, "${TAG},Events being flushing. [lastId = $lastId, url = $url]")
                        left = database.deleteEventsBeforeId(lastId, url)
                        Logger2.debug(LogManager.logger, "${TAG},Events flushed. [left = $left, url = $url]")
                    }
                }
            }
        }
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    override fun onStart() {
        // Nothing to do
    }

    override fun onStop() {
        requestDelayedFlush()
    }

    /**
     * Not an override, unlike onStart and onStop, so it runs only if called directly.
     */
    fun onReset() {
        // Nothing to do
    }

    /**
     * Kotlin's toString on a null receiver yields the text "null", so a missing body becomes that
     * string instead of throwing.
     */
    fun String?.toStringValue() = this.toString()

    @Throws(IOException::class)
    fun parseMessage(rawMessage: String) = rawMessage

    fun isRetryable(code: Int): Boolean {
        return !(code == 403 || code >= 500 && code < 600)
    }

    fun isNetworkAvailable() = NetworkUtils.isNetworkConnected(context)

    // Handlers can only be instantiated on Loopers. This is a wrapper that creates a Looper.
    class WorkerThread : HandlerThread("Nelo.FlushWorkerThread", 1) {
        private val monitor = Object()
        val handler: Handler?

        init {
            start()
            handler = WorkerHandler(looper)
        }

        /**
         * Enqueue a message to the worker thread.
         *
         * @param msg Message to enqueue.
         */
        fun enqueueMessage(msg: Message) {
            // The monitor makes the check for a pending message and the send one atomic step.
            synchronized(monitor) {
                if (handler == null) {
                    Logger2.error(LogManager.logger, "${TAG} Dead worker dropping a message: " + msg.what)
                } else if (!handler.hasMessages(msg.what)) {
                    handler.sendMessage(msg)
                }
            }
        }

        fun enqueueDelayedMessage(msg: Message, delayMs: Long) {
            synchronized(monitor) {
                if (handler == null) {
                    Logger2.error(LogManager.logger, "${TAG} Dead worker dropping a message: " + msg.what)
                } else if (!handler.hasMessages(MSG_FLUSH_QUEUE) && !handler.hasMessages(MSG_FLUSH_DELAY)) {
                    handler.sendMessageDelayed(msg, delayMs)
                }
            }
        }

        @SuppressLint("HandlerLeak")
        inner class WorkerHandler(looper: Looper?) : Handler(looper!!) {
            /**
             * Any Throwable from a branch, including the unknown-code exception, is logged and
             * swallowed so the looper keeps running.
             */
            override fun handleMessage(msg: Message) {
                try {
                    when (msg.what) {
                        MSG_DELETE_ALL -> {
                            Logger2.debug(LogManager.logger, "handling msg (MSG_DELETE_ALL)")
                            database.deleteAllEvents()
                        }

                        MSG_FLUSH_QUEUE -> {
                            Logger2.debug(LogManager.logger, "handling msg (FLUSH_QUEUE)")
                            sendData()
                        }

                        MSG_FLUSH_DELAY -> {
                            Logger2.debug(LogManager.logger, "handling msg (MSG_FLUSH_DELAY)")
                            sendData()
                        }

                        MSG_FLUSH_QUEUE_CRASH -> {
                            // sendCrash runs under the lock, so a waiting flushCrashAndWait
                            // resumes only after the send finishes or its two-second wait runs
                            // out.
                            lock.withLock {
                                Logger2.debug(LogManager.logger, "handling msg (FLUSH_QUEUE_CRASH)")
                                sendCrash()

                                Logger2.debug(LogManager.logger, "ready to signal all")
                                condition.signalAll()
                            }
                        }

                        else -> throw Exception("Unexpected message received by worker: $msg")
                    }
                } catch (t: Throwable) {
                    Logger2.error(LogManager.logger, "${TAG} Worker threw an exception", t)
                }
            }
        }
    }
}
