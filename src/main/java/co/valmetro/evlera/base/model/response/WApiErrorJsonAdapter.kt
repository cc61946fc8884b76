/*
 * Converts WApiError to and from a JSON object with four keys using Moshi. fromJson accepts the
 * keys in any order, skips unknown keys, and turns missing strings into "" before building the
 * object. toJson always writes all four keys in a fixed order. The position of each name in
 * options gives the index that fromJson matches, so the two lists must be kept aligned.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<WApiError>() {

    /**
     * Indices 0 to 3 returned by selectName follow this order and are matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "errorCode",
        "message",
        "errorMessage",
        "data"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errorCode"
    )

    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, *>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.subtypeOf(Any::class.java)
            ),
            emptySet(),
            "data"
        )

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("WApiError").append(')')
    }

    override fun fromJson(reader: JsonReader): WApiError {
        var errorCode: String? = null
        var message: String? = null
        var errorMessage: String? = null
        var data: Map<String, *>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the three string keys throws. An absent key
                // instead stays null here and becomes "" when the object is built.
                0 -> errorCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("errorCode", "errorCode", reader)
                1 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> errorMessage = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("errorMessage", "errorMessage", reader)
                // Unlike the string keys, data accepts a JSON null.
                3 -> data = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"errorCode":"post_700"} yields message "", errorMessage "" and data null.
        return WApiError(
            errorCode ?: "",
            message ?: "",
            errorMessage ?: "",
            data
        )
    }

    override fun toJson(writer: JsonWriter, value: WApiError?) {
        if (value == null) {
            // Passing null fails immediately. The message points callers to nullSafe for nullable
            // writes.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        stringAdapter.toJson(writer, value.errorCode)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("errorMessage")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.name("data")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }

}
