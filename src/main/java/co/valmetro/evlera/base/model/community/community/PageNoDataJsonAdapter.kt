/*
 * Decodes and encodes PageNoData through Moshi and hands the nested paging object to the PageNo
 * adapter. Because paging has no default, no mask or reflective constructor is needed, and a
 * missing key fails after the object ends.
 */
package co.valmetro.evlera.base.model.community.community

import co.valmetro.evlera.base.model.response.PageNo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class PageNoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageNoData?>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<kotlin.String>("paging"))

    private val pageNoAdapter: JsonAdapter<PageNo> =
        moshi.adapter<PageNo>(PageNo::class.java, kotlin.collections.emptySet(),
        "paging")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("PageNoData").append(')') }

    override fun fromJson(reader: JsonReader): PageNoData {
        var paging: PageNo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for paging throws at once instead of leaving the local null.
                0 -> paging = pageNoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("paging", "paging", reader)
            }
        }
        reader.endObject()
        // Reached when no paging key appeared, as in {}, and reports a missing property rather
        // than a null one.
        if (paging == null) {
            throw Util.missingProperty("paging", "paging", reader)
        }
        return PageNoData(paging = paging)
    }

    override fun toJson(writer: JsonWriter, value: PageNoData?) {
        // Null input throws, so wrap the adapter with nullSafe() to write JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paging")
        pageNoAdapter.toJson(writer, value.paging)
        writer.endObject()
    }
}
