/*
 * Reads and writes ProductHorizontalData as a JSON object with one key, "items", whose value goes
 * through a list adapter from the Moshi instance. fromJson clears bit 0 of a mask when the key
 * appears, then picks either the plain constructor or a cached reflective constructor that takes
 * the mask. toJson always writes the key.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/*ktlint-disable max-line-length*/
internal class ProductHorizontalDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductHorizontalData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized type makes Moshi supply an adapter for a list of ProductHorizontalItem
     * rather than a raw list.
     */
    private val nullableListOfProductHorizontalItemAdapter: JsonAdapter<List<ProductHorizontalItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProductHorizontalItem::class.java),
            emptySet(),
            "items",
        )

    @Volatile
    private var constructorRef: Constructor<ProductHorizontalData>? = null

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("ProductHorizontalData").append(')')
        }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ProductHorizontalData {
        var items: List<ProductHorizontalItem>? = null
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfProductHorizontalItemAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is JSON null, so an explicit null is
                    // passed through as null instead of being replaced by the default.
                    mask = mask and 0x00000001.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "items" is missing, the mask stays at -1, so the reflective constructor sees bit 0
        // set and uses the declared default of null.
        if (mask == 0xfffffffe.toInt()) {
            return ProductHorizontalData(
                items as List<ProductHorizontalItem>?,
            )
        } else {
            val localConstructor = this.constructorRef
            @Suppress("LocalVariableName")
            val finalItems = items as List<ProductHorizontalItem>?
            return (
                localConstructor
                    ?: ProductHorizontalData::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            ).newInstance(
                finalItems,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProductHorizontalData?,
    ) {
        // A null value is rejected here; wrapping the adapter with nullSafe() handles null before
        // this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        nullableListOfProductHorizontalItemAdapter.toJson(writer, value.items)

        writer.endObject()
    }
}
