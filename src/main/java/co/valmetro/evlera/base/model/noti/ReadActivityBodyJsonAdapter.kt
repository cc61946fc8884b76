/*
 * Reads and writes ReadActivityBody as a JSON object with one boolean field, read, using Moshi's
 * streaming API. fromJson skips unknown names and requires read to be present and non-null. toJson
 * writes that same field back.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ReadActivityBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadActivityBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("read")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "read")

    /**
     * The capacity 38 matches the text's length: 21 for the prefix, 16 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ReadActivityBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadActivityBody {
        var read: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    read = booleanAdapter.fromJson(reader)
                    // A JSON null for read fails here, and a missing key is caught later by
                    // missingProperty, so both cases throw instead of defaulting to false.
                    if (read == null) {
                        throw unexpectedNull("read", "read", reader)
                    }
                }
            }
        }
        reader.endObject()
        return ReadActivityBody(
            read = read ?: throw missingProperty("read", "read", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReadActivityBody?) {
        // Null input is refused; wrap the adapter with nullSafe() to write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("read")
        booleanAdapter.toJson(writer, value_.read)
        writer.endObject()
    }
}
