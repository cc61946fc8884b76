/*
 * Converts ProductExtensionOption values to and from JSON objects with seven named fields for
 * Moshi. fromJson reads each known name through the delegate adapter for its type and clears that
 * field's bit in a mask. If every field was present, it calls the primary constructor directly.
 * Otherwise it calls a default-arguments constructor that is found by reflection and cached in
 * constructorRef. toJson writes all seven fields in the same order.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PublicApiImplicitType")
class ProductExtensionOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductExtensionOption>() {
    /**
     * The position of each name is the index that selectName returns, so index 0 is durationType
     * and index 6 is salePoints; reordering these names means reordering the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "durationType",
            "durationTypeName", 
            "validHours",
            "paymentMethod",
            "storeItemId",
            "saleId",
            "salePoints"
        )
    @Suppress("UNCHECKED_CAST")
    private val productDurationTypeAdapter: JsonAdapter<ProductDurationType> =
        moshi.adapter(ProductDurationType::class.java, emptySet(), "durationType")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "durationTypeName")
    /**
     * validHours and saleId share this adapter, and durationTypeName and storeItemId share
     * stringAdapter.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "validHours")
    @Suppress("UNCHECKED_CAST")
    private val paymentMethodTypeAdapter: JsonAdapter<PaymentMethodType> =
        moshi.adapter(PaymentMethodType::class.java, emptySet(), "paymentMethod")
    /**
     * This adapter uses the boxed Long type, so salePoints is the only field here that can be read
     * as null without throwing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "salePoints")

    @Volatile
    private var constructorRef: Constructor<ProductExtensionOption>? = null

    /**
     * The capacity 44 is the exact length of GeneratedJsonAdapter(ProductExtensionOption): 21 plus
     * 22 plus 1 characters.
     */
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("ProductExtensionOption").append(')') }

    @Suppress("LongMethod", "CommentSpacing")
    override fun fromJson(reader: JsonReader): ProductExtensionOption {
        var durationType: ProductDurationType? = null
        var durationTypeName: String? = null
        // This starts at 0L rather than null because the reflective call passes it to a primitive
        // long parameter, and null would fail to unbox even when the field is defaulted; saleId
        // works the same way.
        var validHours: Long? = 0L
        var paymentMethod: PaymentMethodType? = null
        var storeItemId: String? = null
        var saleId: Long? = 0L
        var salePoints: Long? = null
        // Each property read clears its bit; bits still set mark properties left to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1, and selectName has not consumed it, so skipName must run
            // before skipValue. A repeated known name is read again and overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any field except salePoints throws through
                    // Util.unexpectedNull, which names the field and the reader's location.
                    durationType = productDurationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationType", "durationType", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    durationTypeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationTypeName", "durationTypeName", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    validHours = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validHours", "validHours", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    paymentMethod = paymentMethodTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    storeItemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeItemId", "storeItemId", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    saleId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saleId", "saleId", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    salePoints = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // With bits 0 to 6 all cleared, -1 becomes -128, which means every field was read and each
        // non-null one passed its null check, so the !! calls cannot fail. For example, if only
        // saleId is missing, the mask is -96 and the reflective path runs.
        return if (mask0 == -128) {
            @Suppress("UNCHECKED_CAST")
            ProductExtensionOption(
                durationType!!,
                durationTypeName!!,
                validHours!!,
                paymentMethod!!,
                storeItemId!!,
                saleId!!,
                salePoints
            )
        } else {
            // These parameters mirror the properties, followed by the Int mask and the marker
            // type; fields whose bit is still set get their default, and null fills the marker
            // slot.
            val localConstructor = constructorRef ?:
                ProductExtensionOption::class.java.getDeclaredConstructor(
                    ProductDurationType::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    PaymentMethodType::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                durationType,
                durationTypeName,
                validHours,
                paymentMethod,
                storeItemId,
                saleId,
                salePoints,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductExtensionOption?) {
        // This adapter rejects null; to write nullable values, a caller must wrap it with
        // nullSafe().
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("durationType")
        productDurationTypeAdapter.toJson(writer, value_.durationType)
        writer.name("durationTypeName")
        stringAdapter.toJson(writer, value_.durationTypeName)
        writer.name("validHours")
        longAdapter.toJson(writer, value_.validHours)
        writer.name("paymentMethod")
        paymentMethodTypeAdapter.toJson(writer, value_.paymentMethod)
        writer.name("storeItemId")
        stringAdapter.toJson(writer, value_.storeItemId)
        writer.name("saleId")
        longAdapter.toJson(writer, value_.saleId)
        writer.name("salePoints")
        nullableLongAdapter.toJson(writer, value_.salePoints)
        writer.endObject()
    }
}
