/*
 * Converts PageNo to and from JSON objects through Moshi, passing each of the three nullable
 * integer fields to one shared Integer adapter obtained when the adapter is built. Reading matches
 * each name against a fixed options table, and writing emits the three names in a fixed order.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PageNoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageNo>() {
    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("PageNo").append(')')
    }

    /**
     * The indices 0, 1 and 2 in this table are the branches of the when in fromJson, so this order
     * must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageNo", "maxPageNo", "limit")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "pageNo")

    public override fun fromJson(reader: JsonReader): PageNo {
        var pageNo: Int? = null
        var maxPageNo: Int? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys that are absent leave their field null, and a repeated key keeps the last value
            // read.
            when (reader.selectName(options)) {
                0 -> pageNo = nullableIntAdapter.fromJson(reader)
                1 -> maxPageNo = nullableIntAdapter.fromJson(reader)
                2 -> limit = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown key's whole value, including any nested
                    // object or array, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PageNo(
            pageNo = pageNo,
            maxPageNo = maxPageNo,
            limit = limit
        )
    }

    /**
     * Writes the keys in the same order fromJson lists them, and hands null fields to the Int
     * adapter instead of skipping them here.
     */
    public override fun toJson(writer: JsonWriter, value_: PageNo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageNo")
        nullableIntAdapter.toJson(writer, value_.pageNo)
        writer.name("maxPageNo")
        nullableIntAdapter.toJson(writer, value_.maxPageNo)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
