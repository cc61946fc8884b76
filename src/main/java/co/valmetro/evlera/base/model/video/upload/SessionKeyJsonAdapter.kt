/*
 * Converts SessionKey to and from a JSON object with the string fields key and userId, using one
 * String adapter for both values. fromJson accepts the two fields in any order and skips unknown
 * names. It builds the SessionKey only after the whole object has been read.
 */
package co.valmetro.evlera.base.model.video.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionKeyJsonAdapter(moshi: Moshi) : JsonAdapter<SessionKey>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "userId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    override fun toString(): String {
        return StringBuilder(32).run {
            append("GeneratedJsonAdapter(")
            append("SessionKey")
            append(')')
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): SessionKey {
        var key: String? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the field's index in options (0 for key, 1 for userId), or -1 for a
            // name not in the list.
            when (reader.selectName(this.options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws here at once, rather than being treated as a
                    // missing field.
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared throws missingProperty; if a name repeats, the last value
        // read wins.
        return SessionKey(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionKey?) {
        // This adapter does not accept a null value; writing one throws, so nullable values need
        // the adapter's nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
