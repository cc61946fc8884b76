/*
 * Converts ProductPurchase to and from JSON objects with Moshi using the single key isPurchased.
 * fromJson clears bit 0 of a mask when the key is read. With the bit cleared it calls the plain
 * constructor. Otherwise it calls a reflected defaults constructor, cached in constructorRef, so
 * the class default applies. toJson always writes the key.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductPurchaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductPurchase>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "isPurchased"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(), "isPurchased")

    @Volatile
    private var constructorRef: Constructor<ProductPurchase>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProductPurchase")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ProductPurchase {
        // -1 has every bit set; bit 0 (value 1) stands for isPurchased.
        var mask: Int = 0xffffffff.toInt()
        var isPurchased: Boolean? = false // field has default value, init with that
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected just below, so the value cannot be null past this
                    // point.
                    isPurchased = booleanAdapter.fromJson(reader)
                    if (isPurchased == null) {
                        throw Util.unexpectedNull(
                            "isPurchased", "isPurchased", reader
                        )
                    }
                    // Example: -1 and -2 gives -2, which marks the key as read.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // -2 means isPurchased was present and non-null, which is why the !! below cannot fail.
        if (mask == 0xfffffffe.toInt()) {
            return ProductPurchase(
                isPurchased = isPurchased!!
            )
        } else {
            // The key was absent, so mask is still -1 and the synthetic constructor ignores the
            // placeholder false and applies the class default.
            val localConstructor: Constructor<ProductPurchase> =
                this.constructorRef ?: ProductPurchase::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                isPurchased,
                mask, // default constructor mask
                null  // default constructor marker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductPurchase?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("isPurchased")
        booleanAdapter.toJson(writer, value_.isPurchased)
        writer.endObject()
    }
}
