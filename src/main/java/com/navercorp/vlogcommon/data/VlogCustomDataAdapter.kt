/*
 * Reads a custom data value with a delegate adapter. If the delegate returns null or throws, the
 * value is reparsed with the unrecognized-data adapter. When writing, unrecognized-data instances
 * go back through that adapter.
 */
package com.navercorp.vlogcommon.data

import com.navercorp.vlogcommon.data.models.VlogUnknownCustomData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class VlogCustomDataAdapter(private val delegateAdapter: JsonAdapter<Any>, private val unknownAdapter: JsonAdapter<VlogUnknownCustomData>) : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any? {
        // This copy is taken before the delegate reads, so the same value can still be reparsed
        // after skipValue moves the real reader on.
        val peekJson = reader.peekJson()
        val ret = try {
            delegateAdapter.fromJson(reader.peekJson())
        } catch (e: Exception) {
            // 파싱에 실패하면 peekJson으로 unknownAdapter를 사용해 다시 읽는다.
            Unit
        }
        reader.skipValue()
        return if (ret == null || ret == Unit) {
            unknownAdapter.fromJson(peekJson)
        } else {
            ret
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        if (value != null && VlogUnknownCustomData::class.java.isAssignableFrom(value.javaClass)) {
            unknownAdapter.toJson(writer, value as VlogUnknownCustomData)
        } else {
            delegateAdapter.toJson(writer, value)
        }
    }
}
