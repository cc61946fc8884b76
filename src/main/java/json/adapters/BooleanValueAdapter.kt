/*
 * Reads a boolean that may arrive as a JSON string and passes every other token to the delegate;
 * when writing, Booleans are emitted directly.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class BooleanValueAdapter(private val delegate: JsonAdapter<Any?>) : JsonAdapter<Any?>() {

    override fun fromJson(reader: JsonReader): Any? = if (reader.peek() != JsonReader.Token.STRING) {
        delegate.fromJson(reader)
    } else {
        val value = reader.nextString()
        // Case is ignored, so "TRUE" yields true; any other string, such as "yes", goes to the
        // delegate as a plain value.
        if (value.equals("true", ignoreCase = true) || value.equals("false", ignoreCase = true)) {
            value.toBoolean()
        } else {
            delegate.fromJsonValue(value)
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        if (value is Boolean) writer.value(value) else delegate.toJson(writer, value)
    }
}
