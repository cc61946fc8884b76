/*
 * Reads and writes a RehearsalPlayInfo as a JSON object through Moshi, decoding rehearsalSeq as a
 * Long and lipPlayback as a String and clearing a bit in mask0 as each one is read. fromJson calls
 * the primary constructor when both keys appear, and otherwise the cached default-argument
 * constructor with mask0; toJson always writes both keys.
 */
package co.valmetro.evlera.base.model.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class RehearsalPlayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RehearsalPlayInfo>() {
    /**
     * Index 0 and 1 here are also the when branches and the mask0 bits for each property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rehearsalSeq", "lipPlayback")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "rehearsalSeq")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "lipPlayback")

    @Volatile
    private var constructorRef: Constructor<RehearsalPlayInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RehearsalPlayInfo)"

    override fun fromJson(reader: JsonReader): RehearsalPlayInfo {
        var _reader: JsonReader = reader
        // Only a placeholder: if the key is absent, its bit stays set and the constructor uses the
        // declared default of 0.
        var rehearsalSeq: Long? = 0L
        _reader.beginObject()
        var lipPlayback: String? = null
        // One bit per property, cleared once that property has been read.
        var mask0 = -1
        while (_reader.hasNext()) {
            // Any name not in options gives -1 and is skipped together with its value.
            when (_reader.selectName(options)) {
                0 -> {
                    // A JSON null throws through Util.unexpectedNull rather than falling back to
                    // the default.
                    rehearsalSeq = longAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "rehearsalSeq",
                        "rehearsalSeq",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    lipPlayback = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "lipPlayback",
                        "lipPlayback",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 1).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Clearing bits 0 and 1 of -1 leaves 0xFFFFFFFC, which is -4. With only rehearsalSeq
        // present, mask0 is -2, bit 1 stays set, and lipPlayback becomes "".
        if (mask0 == -4) {
            // Both properties were present.
            return RehearsalPlayInfo(
                rehearsalSeq = rehearsalSeq as Long,
                lipPlayback = lipPlayback as String,
            )
        }
        // Missing properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<RehearsalPlayInfo> = this.constructorRef
            ?: RehearsalPlayInfo::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The order is rehearsalSeq, lipPlayback, mask0, then null for the marker, matching the
        // parameter types of the lookup above.
        return localConstructor.newInstance(rehearsalSeq, lipPlayback, mask0, null)
    }

    /**
     * A null value throws here, so nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RehearsalPlayInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rehearsalSeq")
        longAdapter.toJson(writer, value.rehearsalSeq)
        writer.name("lipPlayback")
        stringAdapter.toJson(writer, value.lipPlayback)
        writer.endObject()
    }
}
