/*
 * Converts BillingReceiptValidation to and from a JSON object with one key, requestId, through
 * Moshi. fromJson records in a bit mask whether requestId appeared. It then builds the instance
 * either with the plain constructor or with Kotlin's default-argument constructor, which is found
 * by reflection and cached in constructorRef. toJson writes the same key back.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BillingReceiptValidationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillingReceiptValidation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("requestId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "requestId"
    )

    /**
     * The capacity 46 is the exact length of the result: 21 prefix characters, 24 for the class
     * name and one parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("BillingReceiptValidation").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<BillingReceiptValidation>? = null

    override fun fromJson(reader: JsonReader): BillingReceiptValidation {
        var requestId: String? = null

        // Bit 0 stays set while requestId is missing. Reading the key clears it and leaves -2,
        // even when the value is an explicit null or the key repeats (the last value wins).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                0 -> {
                    requestId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -2 means every defaulted parameter was supplied, so the ordinary constructor is enough.
        if (mask0 == -2) {
            return BillingReceiptValidation(requestId)
        }

        val localConstructor: Constructor<BillingReceiptValidation> = this.constructorRef
            ?: BillingReceiptValidation::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            requestId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillingReceiptValidation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
