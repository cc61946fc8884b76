/*
 * Holds one log record with its project URL, type, timestamp and attribute map, and turns the
 * attributes into a size estimate and JSON.
 */
package com.naver.nelo.sdk.android.log

import app.util.JsonFormatter
import org.json.JSONObject
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

data class Log(
    var projectUrl: String,
    var logType: LogType,
    var time: Long,
    var attributes: ConcurrentHashMap<String, Any>,
) : Serializable {
    /**
     * Counts characters, not bytes, of every key plus its value's string form; for example {"msg":
     * "hi"} gives 3 + 2 = 5.
     */
    fun contentLength(): Long {
        var sumLen: Long = 0
        val iterator: Iterator<Map.Entry<String, Any?>> = attributes.entries.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            sumLen += key.length + value.toString().length
        }
        return sumLen
    }

    /**
     * Only the attributes become JSON; projectUrl, logType and time are left out.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject(attributes)
    }

    fun toJsonString(): String {
        return JSONObject(attributes).toString()
    }

    override fun toString(): String {
        return "Log(projectUrl='$projectUrl', logType=$logType, time=$time, attributes=${JsonFormatter.formatJson(toJsonString())})"
    }
}
