/*
 * Converts JellySalesExtension to and from JSON objects with Moshi. Reading matches each name
 * against options and hands the value to a shared per-type adapter. It also clears one bit of
 * headerWire for each field it sees, and the final mask chooses between the plain constructor and
 * a cached reflective defaults constructor. Writing emits all seven fields in a fixed order.
 * Absent fields take the class defaults, and an explicit null is rejected for every field except
 * price and name.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for [JellySalesExtension]
 *
 * @see JellySalesExtension
 */
class JellySalesExtensionJsonAdapter(moshi: Moshi) : JsonAdapter<JellySalesExtension>() {

    /**
     * The index order here must match the branch numbers in fromJson: selectName returns 0 for
     * pointId through 6 for name, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pointId",
        "productId",
        "storeItemId",
        "quantity",
        "freeQuantity",
        "price",
        "name"
    )

    /**
     * One Long adapter serves pointId, quantity and freeQuantity, and the string adapter below
     * serves both productId and storeItemId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet<Annotation>(),
        "pointId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "productId"
    )

    private val nullablePriceAdapter: JsonAdapter<Price?> =
        moshi.adapter(Price::class.java, emptySet<Annotation>(), "price")

    private val nullableNameAdapter: JsonAdapter<Name?> =
        moshi.adapter(Name::class.java, emptySet<Annotation>(), "name")

    /**
     * This is looked up on the first read that lacks a field, then reused. Volatile makes it
     * visible to other threads, and a racing duplicate lookup only stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<JellySalesExtension>? = null

    override fun fromJson(reader: JsonReader): JellySalesExtension {
        reader.beginObject()
        var pointId: Long? = 0L
        // Bit i stays set while field i is absent, so starting at -1 marks all seven fields as
        // missing.
        var headerWire: Int = -1
        var productId: String? = null
        var storeItemId: String? = null
        var quantity: Long? = 0L
        var freeQuantity: Long? = 0L
        var price: Price? = null
        var name: Name? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields never
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws here instead of falling
                    // back to the default.
                    pointId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pointId",
                        "pointId",
                        reader
                    )
                    headerWire = headerWire and (1 shl 0).inv()
                }
                1 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                        "productId",
                        reader)
                    headerWire = headerWire and (1 shl 1).inv()
                }
                2 -> {
                    storeItemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storeItemId", "storeItemId",
                        reader
                    )
                    headerWire = headerWire and (1 shl 2).inv()
                }
                3 -> {
                    quantity = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                        "quantity",
                        reader)
                    headerWire = headerWire and (1 shl 3).inv()
                }
                4 -> {
                    freeQuantity = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeQuantity",
                        "freeQuantity",
                        reader)
                    headerWire = headerWire and (1 shl 4).inv()
                }
                5 -> {
                    // A null price is accepted and still clears the bit, so a null that is present
                    // passes through as null.
                    price = nullablePriceAdapter.fromJson(reader)
                    headerWire = headerWire and (1 shl 5).inv()
                }
                6 -> {
                    name = nullableNameAdapter.fromJson(reader)
                    headerWire = headerWire and (1 shl 6).inv()
                }
                else -> {
                    // Unknown name, skip.
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has bits 0 to 6 clear, which means all seven fields were read. Example: a
        // body with only pointId and productId leaves 0xfffffffc, so the defaults constructor
        // fills in storeItemId, quantity, freeQuantity, price and name.
        return if (headerWire == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            JellySalesExtension(
                pointId!!,
                productId as String,
                storeItemId as String,
                quantity!!,
                freeQuantity!!,
                price,
                name
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<JellySalesExtension> = this.constructorRef ?:
                JellySalesExtension::class.java.getDeclaredConstructor(
                    java.lang.Long.TYPE,
                    String::class.java,
                    String::class.java,
                    java.lang.Long.TYPE,
                    java.lang.Long.TYPE,
                    Price::class.java,
                    Name::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The Int argument carries the mask that tells the synthetic constructor which
            // arguments to replace with defaults, and the trailing null fills its marker
            // parameter. The placeholder values passed for unset fields are ignored.
            localConstructor.newInstance(
                pointId,
                productId,
                storeItemId,
                quantity,
                freeQuantity,
                price,
                name,
                headerWire,
                null
            )
        }
    }

    /**
     * A null value is rejected here, so callers must wrap the adapter with nullSafe() to write
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value: JellySalesExtension?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pointId")
        longAdapter.toJson(writer, value.pointId)

        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)

        writer.name("storeItemId")
        stringAdapter.toJson(writer, value.storeItemId)

        writer.name("quantity")
        longAdapter.toJson(writer, value.quantity)

        writer.name("freeQuantity")
        longAdapter.toJson(writer, value.freeQuantity)

        writer.name("price")
        // A null price or name is passed to the nullable adapters rather than skipped, and whether
        // it appears in the output depends on the writer's serializeNulls setting.
        nullablePriceAdapter.toJson(writer, value.price)

        writer.name("name")
        nullableNameAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    /**
     * The capacity 41 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("JellySalesExtension").append(')')
    }
}
