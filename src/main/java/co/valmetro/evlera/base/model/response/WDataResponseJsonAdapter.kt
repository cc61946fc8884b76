/*
 * Converts WDataResponse<T> with Moshi, given the one concrete type that stands for T. The adapter
 * for a List of that type is resolved once, in the constructor. fromJson reads only the data key
 * and skips all others. toJson writes only that key.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class WDataResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<WDataResponse<T>>() {
    init {
        // Exactly one type argument is required. Passing two throws IllegalArgumentException
        // before any adapter is built.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            types[0]
        ),
        emptySet(),
        "data"
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("WDataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): WDataResponse<T> {
        var data_: List<T>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for data throws, so a parsed response never holds a null list.
                0 -> data_ = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "data",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the data key is absent, data_ stays null and the list keeps its emptyList default.
        return WDataResponse<T>().apply {
            data = data_ ?: data
        }
    }

    override fun toJson(writer: JsonWriter, value: WDataResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The list is written through the same element adapter used for reading.
        listOfTNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
