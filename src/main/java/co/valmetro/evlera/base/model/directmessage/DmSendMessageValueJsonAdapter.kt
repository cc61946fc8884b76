/*
 * Converts DmSendMessageValue to and from a JSON object with the single key value. fromJson keeps
 * the last value it reads and skips any other key. It fails when the key is null or absent,
 * because the field has no default.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DmSendMessageValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmSendMessageValue>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "value")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DmSendMessageValue").append(')')
    }

    override fun fromJson(reader: JsonReader): DmSendMessageValue {
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails at once, while a missing key fails only after the whole
                    // object has been read.
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                }
                -1 -> {
                    // Skipping keeps the reader in step when a key other than value appears.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} skips its only key, leaves value_ null, and throws
        // missingProperty here.
        return DmSendMessageValue(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DmSendMessageValue?) {
        // Null is rejected instead of written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
