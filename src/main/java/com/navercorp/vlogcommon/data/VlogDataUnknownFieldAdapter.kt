/*
 * Wraps a Moshi adapter for a class with an unknownField map, so that JSON keys the class has no
 * property for survive a read/write round trip. On reading, a peeked copy is scanned into a map,
 * and the version is checked for VlogDataModel. The leftover non-null keys are then attached to
 * the object the wrapped adapter builds. On writing, Moshi's flatten mode merges the wrapped
 * adapter's object and the unknown entries into one JSON object.
 */
package com.navercorp.vlogcommon.data

import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogcommon.data.models.VlogUnknownFieldHolder
import com.navercorp.vlogcommon.exceptions.MomentModelVersionException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import kotlin.reflect.full.memberProperties

internal class VlogDataUnknownFieldAdapter<T : VlogUnknownFieldHolder>(
    private val cType: Class<*>,
    val adapter: JsonAdapter<Any>
) :
    JsonAdapter<T>() {
    /**
     * Writes a plain List/Map/String/Number/Boolean tree recursively. Null list items and null map
     * values are dropped, and map entries with non-String keys are skipped. Any other value type
     * throws IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun add(q: JsonWriter, o: Any?) {
        when (o) {
            is List<*> -> {
                q.beginArray()
                o.forEach {
                    if (it != null) {
                        add(q, it)
                    }
                }
                q.endArray()
            }
            is Map<*, *> -> {
                q.beginObject()
                (o as Map<*, *>).entries.forEach { entry ->
                    val key = entry.key
                    if (key is String) {
                        if (entry.value != null) {
                            q.name(key)
                            add(q, entry.value as Any)
                        }
                    }
                }
                q.endObject()
            }
            is String -> {
                q.value(o)
            }
            is Number -> {
                q.value(o)
            }
            is Boolean -> {
                q.value(o)
            }
            else -> throw IllegalStateException("Type Error")
        }
    }

    private fun checkMomentModelVersion(s: String?) {
        // Only VlogDataModel is version-checked, by major number. With current "1.0.0", a document
        // at "1.4.2" passes, "2.0.0" fails as newer and "0.9" fails for being below 1. A missing
        // version also throws.
        if (VlogDataModel::class.java == cType) {
            val curVersion = "1.0.0"
            val curModelVersion = curVersion.split(".")[0].toInt()

            val docModelVersion = s ?: throw MomentModelVersionException("There's no Version")
            val docModelVersionInt = docModelVersion.split(".")[0].toInt()
            if (curModelVersion < docModelVersionInt || docModelVersionInt < "1".toInt()) {
                throw MomentModelVersionException("Document ModelVersion($docModelVersion) is not supported!!")
            }
        }
    }

    /**
     * Keeps the entries whose value is non-null and whose key is not a property name. For example,
     * members [title] and values {title:"a", extra:5.0, x:null} give {extra:5.0}.
     */
    private fun makeUnknownFieldMap(members: List<String>, values: Map<String, Any?>): Map<String, Any> {
        val unknownMap = HashMap<String, Any>()
        val noNull = linkedMapOf<String, Any>()
        values.entries.forEach { entry ->
            if (entry.value != null) {
                val pair = entry.key to entry.value!!
                noNull += pair
            }
        }
        noNull.entries.forEach { entry ->
            if (!members.contains(entry.key)) {
                unknownMap[entry.key] = entry.value
            }
        }

        return unknownMap
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): T? {
        val members = cType.kotlin.memberProperties.map { it.name }
        val peekJson = reader.peekJson()
        // Scanning a peeked copy leaves the real reader positioned for the wrapped adapter below.
        // Known keys other than version are skipped during the scan.
        val unknown = peekJson.readJsonValueNoMapException(members) as? Map<String, Any?>
        checkMomentModelVersion(unknown?.get("version") as? String)
        val unknownFieldMap = unknown?.let { makeUnknownFieldMap(members, it) }
        val ret = adapter.fromJson(reader) as T
        // An empty map is not assigned, so unknownField stays as the wrapped adapter left it.
        if (unknownFieldMap != null && unknownFieldMap.isNotEmpty()) {
            ret.unknownField = unknownFieldMap
        }
        return ret
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        writer.beginObject()
        // Flatten mode cancels the nested object begin/end calls made by the wrapped adapter and
        // by the per-entry objects below, so every field lands in the single object opened here.
        val flattenToken = writer.beginFlatten()
        adapter.toJson(writer, value)
        value?.unknownField?.let {
            toJson(writer, it)
        }
        writer.endFlatten(flattenToken)
        writer.endObject()
    }

    private fun toJson(q: JsonWriter, map: Map<String, Any?>) {
        map.entries.forEach {
            q.beginObject()
            q.name(it.key)
            add(q, it.value)
            q.endObject()
        }
    }
}
