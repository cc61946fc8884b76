/*
 * Converts Rehearsal objects to and from JSON objects with the keys publishUrl and rehearsalSeq.
 * It reads each value through adapters fetched once from the Moshi instance at construction.
 * fromJson records in a bit mask which keys arrived. If both did, it calls the Kotlin constructor
 * directly; otherwise it calls a reflective constructor that takes the mask and fills the absent
 * parameters itself. toJson always writes both keys, in the same order.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RehearsalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Rehearsal>() {
    /**
     * Key order fixes the indices selectName returns: 0 for publishUrl and 1 for rehearsalSeq,
     * while any unlisted key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "publishUrl",
        "rehearsalSeq",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "publishUrl",
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "rehearsalSeq")

    /**
     * Filled the first time a read needs the defaults constructor, so later reads skip the
     * reflective lookup; volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<Rehearsal>? = null

    /**
     * Capacity 31 is the exact length of the resulting text, 21 + 9 + 1 characters.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Rehearsal").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Rehearsal {
        var publishUrl: String? = null
        var rehearsalSeq: Long? = 0L

        // Each set bit marks a parameter still missing, with bit 0 for publishUrl and bit 1 for
        // rehearsalSeq; starting at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws rather than falling back to a default, and a
                    // repeated key simply overwrites the earlier value.
                    publishUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publishUrl",
                        "publishUrl",
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    rehearsalSeq = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rehearsalSeq",
                        "rehearsalSeq",
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: input with only publishUrl leaves mask0 at 0xfffffffe, which is not 0xfffffffc,
        // so the reflective branch runs and the still-set bit 1 tells the constructor to supply
        // rehearsalSeq itself.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Rehearsal(
                publishUrl = publishUrl!!,
                rehearsalSeq = rehearsalSeq!!.toLong(),
            )
        } else {
            val localConstructor: Constructor<Rehearsal> = this.constructorRef ?:
                Rehearsal::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The int argument carries the mask, and the final marker slot is passed as null.
            localConstructor.newInstance(
                /* publishUrl = */ publishUrl,
                /* rehearsalSeq = */ rehearsalSeq,
                mask0,
                /* constructor marker = */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Rehearsal?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publishUrl")
        stringAdapter.toJson(writer, value.publishUrl)
        writer.name("rehearsalSeq")
        longAdapter.toJson(writer, value.rehearsalSeq)
        writer.endObject()
    }
}
