/*
 * Converts Page between JSON and objects. The constructor builds two delegates: one for
 * PageParams, used by both params fields, and one for boxed Int, used by the three number fields.
 * fromJson keeps the values it finds in locals and then calls the Page constructor. toJson writes
 * all five keys in a fixed order.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PageJsonAdapter(moshi: Moshi) : JsonAdapter<Page>() {
    private val options: JsonReader.Options = JsonReader.Options.of("previousParams", "nextParams", "page", "pageSize", "offset")

    private val nullablePageParamsAdapter: JsonAdapter<PageParams?>

    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        // A single adapter is shared by previousParams and nextParams because both have the same
        // nullable type.
        nullablePageParamsAdapter = moshi.adapter(PageParams::class.java, emptySet(), "previousParams")
        // javaObjectType asks for the boxed Integer adapter, so JSON null decodes to null rather
        // than failing as a primitive would.
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "page")
    }

    override fun toString(): String = StringBuilder(26).append("GeneratedJsonAdapter(").append("Page").append(')').toString()

    override fun fromJson(reader: JsonReader): Page {
        var previousParams: PageParams? = null
        var nextParams: PageParams? = null
        var page: Int? = null
        var pageSize: Int? = null
        var offset: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No field here goes through unexpectedNull, so an explicit null and a missing key
                // both leave the field null. The indices 0 to 4 follow the key order in options.
                0 -> previousParams = nullablePageParamsAdapter.fromJson(reader)
                1 -> nextParams = nullablePageParamsAdapter.fromJson(reader)
                2 -> page = nullableIntAdapter.fromJson(reader)
                3 -> pageSize = nullableIntAdapter.fromJson(reader)
                4 -> offset = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Page's constructor parameters have no defaults, so every local is passed through as is.
        // For example, {"page":2} gives page 2 with the other four fields null.
        return Page(
            previousParams = previousParams,
            nextParams = nextParams,
            page = page,
            pageSize = pageSize,
            offset = offset
        )
    }

    /**
     * Null fields are written explicitly, so a Page with only page=2 serializes all five keys,
     * four of them as null.
     */
    override fun toJson(writer: JsonWriter, value_: Page?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previousParams")
        nullablePageParamsAdapter.toJson(writer, value_.previousParams)
        writer.name("nextParams")
        nullablePageParamsAdapter.toJson(writer, value_.nextParams)
        writer.name("page")
        nullableIntAdapter.toJson(writer, value_.page)
        writer.name("pageSize")
        nullableIntAdapter.toJson(writer, value_.pageSize)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }
}
