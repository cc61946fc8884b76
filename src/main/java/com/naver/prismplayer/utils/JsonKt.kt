/*
 * Helpers for reading and building org.json trees. The iteration helpers feed the mapping
 * functions. getAt resolves a path either as a JsonPointer or as a plain key or index. The typed
 * getters pass its result through the loose Any?.toX converters, so a missing key, a wrong type or
 * an unparsable string gives null instead of an exception. The writers store null for empty
 * values, and in org.json that removes the key.
 */
package com.naver.prismplayer.utils

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON 관련 기능들을 제공한다.
 */

inline fun JSONObject.forEachEntry(
    action: (String, Any) -> Unit
) {
    // Values come from get, so a JSON null reaches action as JSONObject.NULL, not as Kotlin null.
    val keys = this.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        action(key, this.get(key))
    }
}

inline fun JSONArray.forEachElement(
    action: (Any) -> Unit
) {
    for (i in 0 until length()) {
        action(this.get(i))
    }
}

inline fun JSONArray.forEachIndexed(
    action: (Int, Any) -> Unit
) {
    for (i in 0 until length()) {
        action(i, this.get(i))
    }
}

inline fun <R> JSONArray.mapElements(
    transform: (Any) -> R
): List<R> = mutableListOf<R>().also { dest ->
    forEachElement { element ->
        dest.add(transform(element))
    }
}

/**
 * Elements whose transform returns null are dropped, so the result can be shorter than the array.
 */
inline fun <R> JSONArray.mapElementsNotNull(
    transform: (Any) -> R?
): List<R> = mutableListOf<R>().also { dest ->
    forEachElement { element ->
        transform(element)?.also { dest.add(it) }
    }
}

fun Iterable<JSONObject>.asJsonArray(): JSONArray =
    JSONArray().also { array ->
        this.forEach {
            array.put(it)
        }
    }

/**
 * A null or empty map gives null. putOpt skips null values, so a map like {"a": null} leaves the
 * object empty, and the takeIf then returns null as well.
 */
fun <V> Map<String, V>?.asJsonObject(): JSONObject? =
    if (null == this || this.isEmpty()) null
    else JSONObject().also { json ->
        this.forEach {
            json.putOpt(it.key, it.value)
        }
    }.takeIf {
        it.length() > 0
    }

fun Any?.toStringValue(): String? =
    this?.toString()

/**
 * Only a Boolean or a case-insensitive "true" or "false" string converts; "1" or 1 gives null.
 */
fun Any?.toBoolean(): Boolean? =
    when (this) {
        is Boolean -> this
        is String -> when {
            this.equals("true", ignoreCase = true) -> true
            this.equals("false", ignoreCase = true) -> false
            else -> null
        }
        else -> null
    }

/**
 * Other Number types are truncated, so 3.9 becomes 3. A string must parse as a whole integer, so
 * "3.9" gives null.
 */
fun Any?.toInt(): Int? =
    when (this) {
        is Int -> this
        is Number -> this.toInt()
        is String -> this.toIntOrNull()
        else -> null
    }

fun Any?.toLong(): Long? =
    when (this) {
        is Long -> this
        is Number -> this.toLong()
        is String -> this.toLongOrNull()
        else -> null
    }

fun Any?.toDouble(): Double? =
    when (this) {
        is Double -> this
        is Number -> this.toDouble()
        is String -> this.toDoubleOrNull()
        else -> null
    }

// "/"로 시작하는 경로는 JsonPointer로 탐색한다.
fun JSONObject.getAt(path: String): Any? =
    when {
        // Any other path is a single top-level key, so "a/b" is looked up literally.
        path.startsWith("/") ->
            JsonPointers.evaluate(this, path)
        else ->
            this.opt(path)
    }

// "/"로 시작하는 경로는 JsonPointer로 탐색하고, 그 외에는 인덱스로 해석한다.
fun JSONArray.getAt(path: String): Any? =
    when {
        path.startsWith("/") ->
            JsonPointers.evaluate(this, path)
        else ->
            path.toIntOrNull()?.let {
                this.opt(it)
            }
    }

fun JSONObject.optStringOrNull(name: String): String? =
    this.optString(name, null)

fun JSONObject.getFloatValue(name: String): Float =
    this.getDouble(name).toFloat()

fun JSONObject.getStringAt(path: String): String? =
    this.getAt(path).toStringValue()

fun JSONObject.getBooleanAt(path: String): Boolean? =
    this.getAt(path).toBoolean()

fun JSONObject.getIntAt(path: String): Int? =
    this.getAt(path).toInt()

fun JSONObject.getLongAt(path: String): Long? =
    this.getAt(path).toLong()

fun JSONObject.getDoubleAt(path: String): Double? =
    this.getAt(path).toDouble()

/**
 * Goes through getDoubleAt, so the same null rules apply before narrowing to Float.
 */
fun JSONObject.getFloat(path: String): Float? =
    this.getDoubleAt(path)?.toFloat()

fun JSONObject.getJsonObject(path: String): JSONObject? =
    this.getAt(path) as? JSONObject

fun JSONObject.getJsonArray(path: String): JSONArray? =
    this.getAt(path) as? JSONArray

fun JSONArray.getJsonObject(path: String): JSONObject? =
    this.getAt(path) as? JSONObject

fun JSONArray.getJsonArray(path: String): JSONArray? =
    this.getAt(path) as? JSONArray

/**
 * Each element is stringified, so ["a", 1] becomes ["a", "1"].
 */
fun JSONObject.asStringList(path: String): List<String>? =
    this.getJsonArray(path)?.mapElementsNotNull { it.toStringValue() }

fun JSONObject.asObjectList(path: String): List<JSONObject>? =
    this.getJsonArray(path)?.mapElementsNotNull { it as? JSONObject }

fun JSONObject.putString(key: String, string: String?) {
    // Putting null removes any existing mapping for the key, so an empty string clears the field.
    this.put(key, if (string.isNullOrEmpty()) null else string)
}

fun JSONObject.putUri(key: String, uri: Uri?) {
    // Uri.EMPTY is treated like null, and any other Uri is stored as its string form.
    this.put(key, if (uri == null || uri == Uri.EMPTY) null else "$uri")
}
