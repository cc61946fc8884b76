/*
 * Reads and writes VouchersResponse as a JSON object with the keys endAt, description and
 * availableCount. fromJson matches each key against a fixed options table, reads values through
 * long and string adapters obtained from Moshi, and records which keys appeared in a bit mask.
 * When all three keys appear it calls the primary constructor directly. Otherwise it calls the
 * defaults constructor, found by reflection and cached in constructorRef. toJson writes all three
 * keys for every non-null value.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VouchersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VouchersResponse>() {
    /**
     * The order of these names fixes the indices 0, 1 and 2 that selectName returns and that
     * fromJson switches on.
     */
    private val options = JsonReader.Options.of("endAt", "description", "availableCount")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "endAt")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Caches the reflective constructor lookup; Volatile makes a lookup done on one thread visible
     * to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VouchersResponse>? = null
    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("VouchersResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): VouchersResponse {
        // A cleared bit marks a property that was read; set bits fall back to the constructor defaults
        var mask = -1
        var endAt = 0L
        var description: String? = null
        var availableCount = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a JSON null value throws instead of falling back to the
                    // default 0.
                    endAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endAt", "endAt", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    availableCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availableCount", "availableCount", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is binary ...11111000, meaning bits 0 to 2 were all cleared and every property was
        // read. With only endAt and description present, the mask is -1 & ~1 & ~2 = -4, so the
        // reflective path runs and availableCount gets its default.
        return if (mask == -8) {
            VouchersResponse(endAt, description as String, availableCount)
        } else {
            // The defaults constructor takes the three values, the mask and a marker argument; the
            // set bits in the mask choose which arguments are replaced by their declared defaults.
            val localConstructor = constructorRef ?: VouchersResponse::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // description can still be null here, but only when bit 1 is set, so the constructor
            // substitutes its default of an empty string.
            localConstructor.newInstance(endAt, description, availableCount, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: VouchersResponse?) {
        // Nullable values must go through a nullSafe wrapper; this adapter writes only objects.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endAt")
        longAdapter.toJson(writer, value.endAt)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("availableCount")
        longAdapter.toJson(writer, value.availableCount)
        writer.endObject()
    }
}
