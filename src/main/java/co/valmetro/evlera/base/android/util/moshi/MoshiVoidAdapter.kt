/*
 * Lets Moshi handle Void and Unit fields. On reading, whatever value is present is skipped and
 * null is returned. On writing, JSON null is always emitted.
 */
package co.valmetro.evlera.base.android.util.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class MoshiVoidAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): Void? {
        reader.skipValue()
        return null
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Void?) {
        writer.nullValue()
    }

    @FromJson
    fun unitFromJson(reader: JsonReader): Unit? {
        reader.skipValue()
        return null
    }

    @ToJson
    fun unitToJson(writer: JsonWriter, value: Unit?) {
        writer.nullValue()
    }
}
