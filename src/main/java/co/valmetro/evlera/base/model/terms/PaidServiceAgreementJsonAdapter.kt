/*
 * Converts PaidServiceAgreement to and from JSON objects with the keys agreedAt, wid, isAccepted
 * and termsType. Reading records which keys were seen in a bit mask. If all four keys are present,
 * the primary constructor is called directly. Otherwise a reflective constructor that takes the
 * mask is used, so the data class defaults fill in the missing fields. Writing emits all four keys
 * in a fixed order.
 */
package co.valmetro.evlera.base.model.terms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaidServiceAgreementJsonAdapter(moshi: Moshi) : JsonAdapter<PaidServiceAgreement>() {
    /**
     * selectName returns indices 0 to 3 in this key order, and the when branches in fromJson
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("agreedAt", "wid", "isAccepted", "termsType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "agreedAt")
    /**
     * This one adapter serves both wid and termsType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "wid")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAccepted")
    /**
     * Volatile so a constructor looked up on one thread is seen by others; if two threads race,
     * the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<PaidServiceAgreement>? = null

    override fun toString(): String {
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(").append("PaidServiceAgreement").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PaidServiceAgreement {
        // Bit n stays set while the key at option index n is unread, so reading all four keys
        // clears bits 0 to 3 and leaves -16.
        var mask = -1
        // This starts non-null because the reflective call unboxes it into a primitive parameter,
        // where null would fail; isAccepted starts non-null for the same reason.
        var agreedAt: Long? = 0L
        var wid: String? = null
        var isAccepted: Boolean? = false
        var termsType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    agreedAt = longAdapter.fromJson(reader)
                    // An explicit JSON null throws here instead of falling back to the default.
                    if (agreedAt == null) {
                        throw Util.unexpectedNull("agreedAt", "agreedAt", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    wid = stringAdapter.fromJson(reader)
                    if (wid == null) {
                        throw Util.unexpectedNull("wid", "wid", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    isAccepted = booleanAdapter.fromJson(reader)
                    if (isAccepted == null) {
                        throw Util.unexpectedNull("isAccepted", "isAccepted", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    termsType = stringAdapter.fromJson(reader)
                    if (termsType == null) {
                        throw Util.unexpectedNull("termsType", "termsType", reader)
                    }
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16: all four properties were read, so no defaults are needed
        return if (mask == -16) {
            PaidServiceAgreement(
                agreedAt = agreedAt!!,
                wid = wid as String,
                isAccepted = isAccepted!!,
                termsType = termsType as String
            )
        } else {
            // If only wid and isAccepted are read, the mask is -1 & ~2 & ~4 = -7. Bits 0 and 3
            // stay set, so agreedAt and termsType take their defaults and the values passed for
            // them are ignored.
            val localConstructor = constructorRef ?:
                    PaidServiceAgreement::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java,
                            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }

            // The final null fills the marker parameter that this constructor signature requires.
            localConstructor.newInstance(
                agreedAt,
                wid,
                isAccepted,
                termsType,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws, so a nullable value must be written through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PaidServiceAgreement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("agreedAt")
        longAdapter.toJson(writer, value_.agreedAt)
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("isAccepted")
        booleanAdapter.toJson(writer, value_.isAccepted)
        writer.name("termsType")
        stringAdapter.toJson(writer, value_.termsType)
        writer.endObject()
    }
}
