/*
 * Converts JSON objects to ProductName and back with Moshi, routing defaultLocale to a String
 * adapter and values to a Map<String, String> adapter. Both keys are required: an explicit null
 * throws unexpectedNull while reading, and a key that never appears throws missingProperty once
 * the object ends. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductNameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductName>() {
    /**
     * selectName returns 0 for defaultLocale, 1 for values and -1 for anything else, matching the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defaultLocale", "values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "defaultLocale"
    )

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(kotlin.collections.Map::class.java, String::class.java, String::class.java), setOf(), "values")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ProductName").append(')') }

    override fun fromJson(reader: JsonReader): ProductName {
        // Null here means not yet seen; after endObject, that becomes a missing-property error.
        var defaultLocale: String? = null
        var values: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    defaultLocale = stringAdapter.fromJson(reader)
                    if (defaultLocale == null) {
                        throw Util.unexpectedNull("defaultLocale",
                            "defaultLocale", reader)
                    }
                }
                1 -> {
                    values = mapOfStringStringAdapter.fromJson(reader)
                    if (values == null) {
                        throw Util.unexpectedNull("values", "values", reader)
                    }
                }
            }
        }
        reader.endObject()
        return ProductName(
            defaultLocale = defaultLocale ?: throw Util.missingProperty("defaultLocale", "defaultLocale", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductName?) {
        // A null ProductName is rejected; callers that need nulls must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes defaultLocale and then values, the same two keys that fromJson accepts.
        writer.beginObject()
        writer.name("defaultLocale")
        stringAdapter.toJson(writer, value_.defaultLocale)
        writer.name("values")
        mapOfStringStringAdapter.toJson(writer, value_.values)
        writer.endObject()
    }
}
