/*
 * Converts ProductOption to and from JSON objects with Moshi. fromJson reads the keys storeItemId,
 * paymentMethod, id and durationType into locals and uses a bit mask to track whether id appeared.
 * The mask decides between the plain constructor and a reflected defaults constructor, which is
 * cached in constructorRef. toJson writes the four keys back in a fixed order.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductOption>() {

    /**
     * The order of keys here sets the indexes that selectName returns in fromJson: 0 storeItemId,
     * 1 paymentMethod, 2 id, 3 durationType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "storeItemId",
        "paymentMethod",
        "id",
        "durationType"
    )

    /**
     * One String adapter serves all three string fields; a JSON null comes back as null, and
     * fromJson then rejects it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "storeItemId")

    /**
     * The boxed Long type lets a JSON null for id be read and written as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, setOf(), "id")

    /**
     * Looked up by the first fromJson call that lacks id and reused after that; volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ProductOption>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ProductOption")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ProductOption {
        var storeItemId: String? = null
        var paymentMethod: String? = null
        var id: Long? = null
        var durationType: String? = null
        // All bits set means id has not been read; bit 2 (value 4) stands for id, the third
        // constructor parameter.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The key is unknown and selectName did not consume it, so both the name and
                    // its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    storeItemId = stringAdapter.fromJson(reader)
                    if (storeItemId == null) {
                        // An explicit null fails at once here, while a key that is missing fails
                        // after the loop with missingProperty.
                        throw Util.unexpectedNull("storeItemId", "storeItemId", reader)
                    }
                }
                1 -> {
                    paymentMethod = stringAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                    }
                }
                2 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null reaches the
                    // object instead of the default. Example: -1 and -5 gives -5.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    durationType = stringAdapter.fromJson(reader)
                    if (durationType == null) {
                        throw Util.unexpectedNull("durationType", "durationType", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Equals -5 only when id was read, so every argument is known and the normal constructor
        // can be used.
        if (mask == 0xfffffffb.toInt()) {
            return ProductOption(
                storeItemId = storeItemId ?: throw Util.missingProperty(
                    "storeItemId",
                    "storeItemId",
                    reader
                ),
                paymentMethod = paymentMethod ?: throw Util.missingProperty(
                    "paymentMethod",
                    "paymentMethod",
                    reader
                ),
                id = id,
                durationType = durationType ?: throw Util.missingProperty(
                    "durationType",
                    "durationType",
                    reader
                )
            )
        } else {
            // id was absent, so the synthetic constructor gets the mask, and the set bit 2 makes
            // it apply ProductOption's default for id.
            val localConstructor: Constructor<ProductOption> =
                this.constructorRef ?: ProductOption::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the synthetic constructor.
            return localConstructor.newInstance(storeItemId ?: throw Util.missingProperty(
                "storeItemId",
                "storeItemId",
                reader
            ), paymentMethod ?: throw Util.missingProperty(
                "paymentMethod",
                "paymentMethod",
                reader
            ), id, durationType ?: throw Util.missingProperty(
                "durationType",
                "durationType",
                reader
            ), mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("storeItemId")
        this.stringAdapter.toJson(writer, value_.storeItemId)
        writer.name("paymentMethod")
        this.stringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("id")
        this.nullableLongAdapter.toJson(writer, value_.id)
        writer.name("durationType")
        this.stringAdapter.toJson(writer, value_.durationType)
        writer.endObject()
    }
}
