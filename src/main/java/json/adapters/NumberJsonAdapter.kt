/*
 * Wraps the adapter for Any so that JSON numbers are read as Long or Double by parseNumber; other
 * tokens go to the delegate.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class NumberJsonAdapter(private val delegate: JsonAdapter<Any?>) : JsonAdapter<Any?>() {

    override fun fromJson(reader: JsonReader): Any? {
        if (reader.peek() != JsonReader.Token.NUMBER) return delegate.fromJson(reader)

        // Reading the number as a string keeps its exact digits.
        val number = reader.nextString()
        return ObjectJsonAdapter.parseNumber(number)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // Int and other values use the delegate.
        if (value is Long) writer.value(value) else if (value is Double) writer.value(value) else delegate.toJson(writer, value)
    }
}
