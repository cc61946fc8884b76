/*
 * Converts DmResultResponse between JSON and objects for one element type T, given as the single
 * entry of types. The list adapter is resolved once in the constructor. fromJson reads only the
 * result key, skips every other key, and applies what it found to a new default instance. toJson
 * writes that one key back.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class DmResultResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<DmResultResponse<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>>

    init {
        // Exactly one Type must be supplied. For DmResultResponse<Int>, types is [Int] and the
        // delegate below handles List<Int>.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
        val type = types[0]
        listOfTNullableAnyAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, type), emptySet(), "result")
    }

    override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(").append("DmResultResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): DmResultResponse<T> {
        var result: List<T>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for result throws rather than falling back to the empty default.
                0 -> result = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the result key is absent, the default empty list stays. For example, {} decodes to an
        // instance with an empty result.
        return DmResultResponse<T>().apply {
            this.result = result ?: this.result
        }
    }

    /**
     * A null value is rejected here; a nullable result needs a wrapping nullSafe adapter.
     */
    override fun toJson(writer: JsonWriter, value_: DmResultResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        listOfTNullableAnyAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
