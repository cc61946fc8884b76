/*
 * Holds the QoE protocol constants, the envelope that wraps log data for sending, short aliases
 * for user data keys, and a small tree printer for debug logs. printObject and printArray bracket
 * a block of output. print tracks nesting in a file-level depth counter and indents each line by
 * two spaces per level.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.naver.prismplayer.logger.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// QoE Data Protocol

const val QOE_VERSION = 1

const val SDK_VERSION = "1.2.6"

fun now() = System.currentTimeMillis()

/**
 * Builds the send envelope: ltt is the transfer time in epoch millis, lsv the SDK version, lv the
 * protocol version and ld the data list.
 */
fun logJsonObjectOf(
    logTransferTime: Long = now(),
    logSdkVersion: String = SDK_VERSION,
    logVersion: Int = QOE_VERSION,
    logDataList: JsonElement
) = JsonObject().apply {
    addProperty("ltt", logTransferTime)
    addProperty("lsv", logSdkVersion)
    addProperty("lv", logVersion)
    add("ld", logDataList)
}

val DEFAULT_QOE_USER_DATA_ALIAS_MAP = mapOf(
    "customInfo" to "ci",
    "clientInfo" to "cli",
    "userInfo" to "ui",
    "screenInfo" to "si",
    "campaignInfo" to "cai",
    "serviceCategoryCode" to "scc",
    "serviceTrackingId" to "stid",

    "customField1" to "c1",
    "customField2" to "c2",
    "customField3" to "c3",
    "customField4" to "c4",
    "customField5" to "c5",
    "customField6" to "c6",
    "customField7" to "c7",
    "customField8" to "c8",
    "customField9" to "c9",
    "customField10" to "c10",
    "viewerInfo" to "vi",

    "entryPoint" to "ep",
    "stmsId" to "sti"
)

/**
 * When non-empty, printObject skips any name not in this set and drops its whole block; printArray
 * ignores the set.
 */
private var filter = emptySet<String>()

/**
 * Raised after a printed line ending in [ or {, and lowered before one ending in ] or }.
 */
private var depth = 0

private val DATE_FORMAT = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

fun printObject(name: String, unnamed: Boolean = false, block: () -> Unit) {
    if (filter.isNotEmpty()) {
        if (!filter.contains(name)) {
            return
        }
    }
    if (unnamed) {
        print("{")
    } else {
        print("$name {")
    }
    block.invoke()
    print("}")
}

fun printArray(name: String, unnamed: Boolean = false, block: () -> Unit) {
    if (unnamed) {
        print("[")
    } else {
        print("$name [")
    }
    block.invoke()
    print("]")
}

fun print(log: String) {
    // Throws on an empty string. For example, "a {" prints at two spaces and raises depth to 1,
    // inner lines get four spaces, and the closing } drops back to two.
    val lastChar = log[log.length - 1]
    if (lastChar == ']' || lastChar == '}') {
        depth--
    }
    var indent = ""
    repeat(depth + 1) {
        indent += "  "
    }
    Logger.debug("QoE", indent + log)
    if (lastChar == '[' || lastChar == '{') {
        depth++
    }
}

/**
 * Formats epoch millis as hour:minute:second.millis in the default time zone.
 */
internal fun Long.toTimeString(): String {
    return DATE_FORMAT.format(Date(this))
}
