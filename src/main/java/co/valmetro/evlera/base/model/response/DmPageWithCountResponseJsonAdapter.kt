/*
 * Converts DmPageWithCountResponse between JSON and objects for one element type T, given as the
 * single entry of types. The constructor resolves the delegate adapters from moshi once. fromJson
 * matches each key to an index in options, keeps each value in a local, and then copies only the
 * values it found onto a new default instance. toJson always writes all four keys in a fixed
 * order.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class DmPageWithCountResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<DmPageWithCountResponse<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "maxCount", "paging", "totalCount")

    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>>

    private val longAdapter: JsonAdapter<Long>

    private val nullablePageAdapter: JsonAdapter<Page?>

    init {
        // Moshi passes one Type per type variable. For DmPageWithCountResponse<String>, types is
        // [String], so the list adapter below is resolved for List<String>.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
        val type = types[0]
        listOfTNullableAnyAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, type), emptySet(), "data")
        // One primitive-long adapter serves both maxCount and totalCount, so a JSON null in either
        // field has no value to return and is rejected.
        longAdapter = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "maxCount")
        nullablePageAdapter = moshi.adapter(Page::class.java, emptySet(), "paging")
    }

    override fun toString(): String = StringBuilder(45).append("GeneratedJsonAdapter(").append("DmPageWithCountResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): DmPageWithCountResponse<T> {
        var data_: List<T>? = null
        var maxCount: Long? = null
        var paging: Page? = null
        // Records whether the paging key appeared, so an explicit null is assigned while a missing
        // key leaves the instance default untouched.
        var paging_isSet = false
        var totalCount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The indices follow the key order in options: 0 data, 1 maxCount, 2 paging, 3
                // totalCount. Reordering options without changing these branches would put values
                // into the wrong fields. A JSON null for data throws instead of yielding an empty
                // list.
                0 -> data_ = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> maxCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxCount", "maxCount", reader)
                2 -> {
                    paging = nullablePageAdapter.fromJson(reader)
                    paging_isSet = true
                }
                3 -> totalCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount", "totalCount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys keep the class defaults. For example, {"data":[]} gives an empty list,
        // maxCount 0, totalCount 0 and paging null.
        return DmPageWithCountResponse<T>().apply {
            this.data = data_ ?: this.data
            this.maxCount = maxCount ?: this.maxCount
            if (paging_isSet) this.paging = paging
            this.totalCount = totalCount ?: this.totalCount
        }
    }

    /**
     * paging is written even when it is null, so the output contains "paging":null.
     */
    override fun toJson(writer: JsonWriter, value_: DmPageWithCountResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("maxCount")
        longAdapter.toJson(writer, value_.maxCount)
        writer.name("paging")
        nullablePageAdapter.toJson(writer, value_.paging)
        writer.name("totalCount")
        longAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }
}
