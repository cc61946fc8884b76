/*
 * Converts ProductHorizontal, a required title string plus an optional ProductHorizontalData, to
 * and from JSON with Moshi. fromJson reads the two keys into locals, marks each one seen by
 * clearing a bit in mask, and skips unknown keys. Afterwards it calls the constructor directly
 * when both keys appeared, and otherwise the reflective defaults constructor, which it caches in
 * constructorRef. toJson always writes both keys.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ProductHorizontalJsonAdapter(moshi: Moshi) : JsonAdapter<ProductHorizontal>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "data"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableProductHorizontalDataAdapter: JsonAdapter<ProductHorizontalData?> = moshi.adapter(ProductHorizontalData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<ProductHorizontal>? = null

    @Throws(IOException::class)
    @Suppress("UniqueKeysInWhen", "ComplexMethod")
    override fun fromJson(reader: JsonReader): ProductHorizontal {
        // Bit 0 stands for title and bit 1 for data, matching their indices in options.
        var mask = -1
        var title: String? = null
        var data: ProductHorizontalData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // A JSON null title throws through Util.unexpectedNull. A null data is
                    // accepted and still clears bit 1, so it overrides any default.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    data = nullableProductHorizontalDataAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc has only bits 0 and 1 clear, so this branch runs only when both keys were
        // present. A missing "data" leaves mask at 0xfffffffe and takes the reflective path.
        if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ProductHorizontal(
                title = title as String,
                data = data
            )
        } else {
            // The constructor is looked up once and reused. The arguments are the two properties,
            // then the mask telling the constructor which ones to default, then null for the
            // marker.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ProductHorizontal> = constructorRef
                ?: ProductHorizontal::class.java.getDeclaredConstructor(
                    String::class.java,
                    ProductHorizontalData::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@ProductHorizontalJsonAdapter.constructorRef = this }
            return localConstructor.newInstance(
                title,
                data, mask,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ProductHorizontal?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written every time. A null data is passed to the nullable adapter rather
        // than omitted here.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("data")
        nullableProductHorizontalDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for "ProductHorizontal" and 1
        // for ")".
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("ProductHorizontal").append(')')
        }
    }
}
