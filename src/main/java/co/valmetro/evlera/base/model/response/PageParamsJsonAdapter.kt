/*
 * Reads and writes PageParams as a JSON object through Moshi, using one nullable String adapter
 * for all four fields. fromJson matches each name against the options table and fills local
 * variables, then builds the value once the object ends; toJson writes the same four names in
 * declaration order.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PageParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageParams>() {
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PageParams").append(')')
    }

    /**
     * The position of each name here is the index that selectName returns and that the branches in
     * fromJson expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prev", "before", "after",
            "limit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "prev")

    public override fun fromJson(reader: JsonReader): PageParams {
        var prev: String? = null
        var before: String? = null
        var after: String? = null
        var limit: String? = null
        reader.beginObject()
        // Absent keys stay null, so an empty object {} yields a PageParams with every field null,
        // and a duplicate key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> prev = nullableStringAdapter.fromJson(reader)
                1 -> before = nullableStringAdapter.fromJson(reader)
                2 -> after = nullableStringAdapter.fromJson(reader)
                3 -> limit = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PageParams(
            prev = prev,
            before = before,
            after = after,
            limit = limit
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PageParams?) {
        // Rejecting null lets the value_ accesses below treat it as non-null; a missing PageParams
        // can be written only when this adapter is wrapped with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prev")
        nullableStringAdapter.toJson(writer, value_.prev)
        writer.name("before")
        nullableStringAdapter.toJson(writer, value_.before)
        writer.name("after")
        nullableStringAdapter.toJson(writer, value_.after)
        writer.name("limit")
        nullableStringAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
