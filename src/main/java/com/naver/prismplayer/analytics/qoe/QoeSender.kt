/*
 * Collects QoE log entries in memory, groups them by target URL and posts each group as one JSON
 * body over HTTP. Any batch that cannot be sent is saved to disk so that a later flush can resend
 * it. The first enqueue starts a debounced RxJava pipeline on the io scheduler. Each enqueue emits
 * a signal, and flush runs 25 ms after the last one. flush first resends up to five saved files,
 * then drains the shared queue under lock, and saved files older than three hours are deleted.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.serializer.GsonPointer
import com.naver.prismplayer.api.toJsonObject
import com.naver.prismplayer.api.toJsonPrimitive
import com.naver.prismplayer.api.toJsonString
import com.naver.prismplayer.disposeOrAdd
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.readString
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

// Internal Queue
internal object QoeSender {
    /**
     * Created on first access, so a PrismPlayer instance must already exist by then.
     */
    private val cacheDir: File by lazy {
        File(PrismPlayer.requireInstance().application.cacheDir, "prismplayer_qoe").also {
            if (!it.exists()) it.mkdir()
        }
    }
    /**
     * Carries signals only; the subscriber ignores the emitted value.
     */
    private val queueSubject = PublishSubject.create<Any>()
    private var prepared: AtomicBoolean = AtomicBoolean(false)
    private val logQueue = CopyOnWriteArrayList<Pair<String, JsonObject>>()
    /**
     * If a debounced signal arrives while this is true, the subscriber re-emits it instead of
     * starting another flush.
     */
    private var flushInProgress = false
    private val lock = Any()

    private fun flush() {
        flushInProgress = true
        flushFailedLogs()

        val logs = ArrayList<Pair<String, JsonObject>>()
        // Snapshot and clear happen under the same lock that enqueue adds under, so no entry added
        // between toList and clear is lost.
        synchronized(lock) {
            logQueue.toList().also {
                logQueue.clear()
                logs += it
            }
        }
        // Example: three entries for URL A and one for URL B give two posts, an array of three and
        // an array of one.
        logs.groupBy { it.first }.forEach { (url, logs) ->
            val logList = JsonArray()
            logs.forEach {
                logList.add(it.second)
            }
            if (logList.size() > 0) {
                if (QoeAnalytics.DEBUG) {
                    Logger.warn("QoE", "send: ${
                        logList.joinToString(", ", "[", "]") { if (it.isJsonObject) it.asJsonObject.printSimpleLogData() else "" }
                    }")
                }
                with(toJsonString(logJsonObjectOf(logDataList = logList))) {
                    // With retry 1, post makes at most two attempts; if both fail, the body is
                    // saved as a .qoe file.
                    if (!post(url, this, 1)) saveFailedLog(url, this)
                }
            }
        }
        flushInProgress = false
    }

    private fun JsonObject.printSimpleLogData(): String {
        return StringBuilder().apply {
            append('#')
                .append(this@printSimpleLogData.getAsJsonObject("li")?.get("lo"))
                .append('(')
                .append(this@printSimpleLogData.getAsJsonObject("mi")?.get("mt"))
                .append('.')
                .append(this@printSimpleLogData.getAsJsonObject("li").get("mlo"))
                .append(')')
        }.toString()
    }

    private fun flushFailedLogs() {
        val ct = System.currentTimeMillis()
        runCatching {
            // remove old logs
            cacheDir.listFiles()?.forEach {
                // The text before the first dot is the save time in milliseconds. A file is
                // deleted if that text is not a number, if the name does not end in .qoe, or if it
                // is more than three hours old.
                val ot = it.name.substringBefore('.').toLongOrNull()
                if (ot != null) {
                    if (!it.name.endsWith(".qoe") || ct - ot > TimeUnit.HOURS.toMillis(3)) {
                        it.delete()
                    }
                } else {
                    it.delete()
                }
            }
            // get outstanding logs
            cacheDir.listFiles()?.filter {
                it.name.endsWith(".qoe")
            }?.sortedWith(Comparator { o1, o2 -> compareValues(o1.name, o2.name) })?.take(5)?.forEach {
                if (QoeAnalytics.DEBUG) Logger.warn("QoE", "flush: ${it.name}...")
                // A read or parse error counts as a failure, so the file is kept; a resend makes a
                // single attempt.
                if (runCatching {
                    val json = JSONObject(FileInputStream(it).readString())
                    val url = json.getString("url")
                    val data = json.getString("data")
                    post(url, data)
                }.getOrDefault(false)) {
                    if (QoeAnalytics.DEBUG) Logger.debug("QoE", "flush: ${it.name}...success")
                    it.delete()
                } else {
                    if (QoeAnalytics.DEBUG) Logger.error("QoE", "flush: ${it.name}...fail!")
                }
            }
        }
    }

    // tries up to retry + 1 times
    private fun post(url: String, json: String, retry: Int): Boolean = (0..retry).any {
        post(url, json)
    }

    private fun prepareQueue() {
        if (prepared.compareAndSet(false, true)) {
            // Only the first caller subscribes; the resulting disposable is handed to
            // disposeOrAdd.
            queueSubject.debounce(25, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe {
                    if (flushInProgress) queueSubject.onNext("flush") else flush()
                }.let(::disposeOrAdd)
        }
    }

    private fun saveFailedLog(url: String, json: String) {
        val time = System.currentTimeMillis()
        // If several saves land in the same millisecond, a counter is added, as in time.1.qoe,
        // time.2.qoe.
        val fileName = "$time.qoe"
        if (QoeAnalytics.DEBUG) Logger.warn("QoE", "saveFailedLog...`$fileName`, $url")
        // Any write error is swallowed, and that batch is not stored.
        runCatching {
            val obj = JSONObject().apply {
                put("url", url)
                put("data", json)
            }.toString()
            var file = File(cacheDir, fileName)
            var n = 0
            while (file.exists()) file = File(cacheDir, "$time.${++n}.qoe")
            FileWriter(file).use {
                it.write(obj)
            }
        }
    }

    /**
     * Values that toJsonPrimitive turns into null are skipped. return@forEach skips only that
     * entry, and a failing key is logged without stopping the other keys.
     */
    internal fun aggregation(data: LogData, userData: Map<String, Any>? = null, aliasMap: Map<String, String>? = null): JsonObject {
        val logDataJson = toJsonObject(data)
        if (userData.isNullOrEmpty()) return logDataJson
        // user aggregation
        userData.forEach { (key, value) ->
            if ((key.length > 0)) {
                kotlin.runCatching {
                    GsonPointer(key, aliasMap).set(logDataJson, toJsonPrimitive(value) ?: return@forEach)
                }.onFailure {
                    Logger.error("QoE", "aggregate userData failed! e=$it")
                }
            }
        }
        return logDataJson
    }

    /**
     * Deletes every file in the folder, including files that are not .qoe.
     */
    fun clearFailedLogs() {
        kotlin.runCatching {
            cacheDir.listFiles()?.forEach { it.delete() }
        }
    }

    fun enqueue(policy: StatPolicy, data: LogData, userData: QoeUserData?) {
        prepareQueue()
        if (QoeAnalytics.DEBUG) {
            Logger.warn("QoE", "enqueue ${data.toSimpleString()} /${policy.type} ${policy.url}")
            data.print()
            Logger.warn("QoE", "enqueue userData=$userData")
        }
        synchronized(lock) {
            // userData is merged here at enqueue time, so the queue holds finished JSON.
            logQueue.add(
                policy.url to aggregation(data, userData?.userData, userData?.aliasMap)
            )
        }
        // Each call restarts the 25 ms debounce window, so a burst of enqueues is sent in one
        // flush.
        queueSubject.onNext("enqueue")
    }

    private fun LogData.toSimpleString() = "#${this.logInfo.logOrder}(${this.mediaInfo.mediaType}.${this.logInfo.mediaLogOrder})"

    /**
     * Only a 200 response counts as success; any exception gives false.
     */
    private fun post(url: String, json: String) = runCatching {
        Http.post(url.addPop(), Http.headers(contentType = "application/json;charset=UTF-8"), json, logging = "QoE")
            .execute().responseCode == 200
    }.getOrDefault(false)
}
