/*
 * Converts JellySales to and from JSON objects, and reads or writes the nested JellySalesExtension
 * through the adapter Moshi supplies for it. fromJson records in headerWire which of the five
 * fields appeared. It then builds the object directly when all five did, or through a cached
 * reflective defaults constructor otherwise. toJson writes the five fields in a fixed order.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for [JellySales]
 *
 * @see JellySales
 */
class JellySalesJsonAdapter(moshi: Moshi) : JsonAdapter<JellySales>() {

    /**
     * Positions 0 to 4 must stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productId",
        "productType",
        "price",
        "name",
        "extension"
    )

    /**
     * This adapter is shared by all four string fields, including price, which here is text rather
     * than a Price object.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "productId"
    )

    private val nullableJellySalesExtensionAdapter: JsonAdapter<JellySalesExtension?> = moshi.adapter(
        JellySalesExtension::class.java,
        emptySet<Annotation>(),
        "extension"
    )

    /**
     * This is filled on the first read that lacks a field and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<JellySales>? = null

    override fun fromJson(reader: JsonReader): JellySales {
        reader.beginObject()
        // Every bit starts set, and bit i is cleared when field i is read.
        var headerWire: Int = -1
        var productId: String? = null
        var productType: String? = null
        var price: String? = null
        var name: String? = null
        var extension: JellySalesExtension? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                        "productId", reader)
                    headerWire = headerWire and (1 shl 0).inv()
                }
                1 -> {
                    productType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType",
                        "productType", reader)
                    headerWire = headerWire and (1 shl 1).inv()
                }
                2 -> {
                    // When price is present it must be a non-null string, so a JSON null throws.
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "price", reader)
                    headerWire = headerWire and (1 shl 2).inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    headerWire = headerWire and (1 shl 3).inv()
                }
                4 -> {
                    // A null extension is allowed and still counts as present.
                    extension = nullableJellySalesExtensionAdapter.fromJson(reader)
                    headerWire = headerWire and (1 shl 4).inv()
                }
                else -> {
                    // Unknown name, skip.
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has bits 0 to 4 clear, so all five fields were read. Example: with only
        // productId and name present the mask is 0xfffffff6, and the synthetic constructor applies
        // the JellySales defaults to productType, price and extension.
        return if (headerWire == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            JellySales(productId as String, productType as String, price as String, name as String, extension)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<JellySales> = this.constructorRef ?:
                JellySales::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    JellySalesExtension::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // headerWire goes in as the defaults mask, followed by null for the marker parameter.
            localConstructor.newInstance(
                productId,
                productType,
                price,
                name,
                extension,
                headerWire,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: JellySales?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)

        writer.name("productType")
        stringAdapter.toJson(writer, value.productType)

        writer.name("price")
        stringAdapter.toJson(writer, value.price)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("extension")
        nullableJellySalesExtensionAdapter.toJson(writer, value.extension)

        writer.endObject()
    }

    /**
     * 32 matches the length of the finished string.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("JellySales").append(')')
    }
}
