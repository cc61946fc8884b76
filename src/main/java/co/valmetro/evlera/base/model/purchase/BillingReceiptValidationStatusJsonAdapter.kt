/*
 * Maps BillingReceiptValidationStatus to and from a JSON object whose only key is status, and
 * hands the enum value itself to the adapter Moshi supplies for ValidationStatus. fromJson tracks
 * in mask0 whether status was present. When it was, fromJson calls the plain constructor; when it
 * was absent, it calls the reflective default-argument constructor, which is cached in
 * constructorRef after the first lookup.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BillingReceiptValidationStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillingReceiptValidationStatus>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val nullableValidationStatusAdapter:
            JsonAdapter<BillingReceiptValidationStatus.ValidationStatus?> =
        moshi.adapter(
            BillingReceiptValidationStatus.ValidationStatus::class.java, emptySet(),
            "status"
        )

    /**
     * 52 is the exact length of the result: 21 prefix characters, 30 for the class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("BillingReceiptValidationStatus").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<BillingReceiptValidationStatus>? = null

    override fun fromJson(reader: JsonReader): BillingReceiptValidationStatus {
        var status: BillingReceiptValidationStatus.ValidationStatus? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {

            // selectName returns 0 for status and -1 for any other key, and unknown keys are
            // skipped together with their whole value.
            when (reader.selectName(options)) {

                0 -> {
                    status = nullableValidationStatusAdapter.fromJson(reader)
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
        if (mask0 == -2) {
            return BillingReceiptValidationStatus(status)
        }

        // Reached only when status was absent. mask0 is still -1, so bit 0 tells the synthetic
        // constructor to apply the default null, and the trailing marker argument is passed as
        // null.
        val localConstructor: Constructor<BillingReceiptValidationStatus> =
            this.constructorRef
                ?: BillingReceiptValidationStatus::class.java.getDeclaredConstructor(
                    BillingReceiptValidationStatus.ValidationStatus::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            status,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillingReceiptValidationStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableValidationStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
