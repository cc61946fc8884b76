/*
 * Converts Emit to and from JSON objects with keyword and range string fields. fromJson notes in a
 * bit mask which fields arrived, builds Emit directly when both came, and otherwise calls the
 * Kotlin default-arguments constructor, found once by reflection and cached. toJson always writes
 * both fields.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import java.lang.reflect.Constructor

class EmitJsonAdapter(moshi: Moshi) : JsonAdapter<Emit>() {
    /**
     * Index order here matches the 0 and 1 branches of selectName in fromJson.
     */
    private val options = JsonReader.Options.of("keyword", "range")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "keyword"
    )

    /**
     * Filled on first use; Volatile publishes it to other threads, and a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Emit>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Emit").append(')')
    }

    override fun fromJson(reader: JsonReader): Emit {
        // Each bit is cleared once its field has been read; -4 means every field was present.
        var mask0 = -1
        var arg0: String? = null
        var arg1: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options, such as an extra field, are dropped together with
                    // their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    arg0 = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws here rather than falling back to the default.
                    if (arg0 == null) {
                        throw Util.unexpectedNull("keyword", "keyword", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    arg1 = stringAdapter.fromJson(reader)
                    if (arg1 == null) {
                        throw Util.unexpectedNull("range", "range", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // With both fields read, -1 with bits 1 and 2 cleared is -4.
        if (mask0 == -4) {
            return Emit(
                keyword = arg0 as String,
                range = arg1 as String
            )
        }

        // Example: only keyword present leaves mask -2, so bit 2 tells the synthetic constructor
        // to default range to an empty string; the trailing null fills the marker slot.
        val localConstructor = constructorRef ?: Emit::class.java.getDeclaredConstructor(String::class.java,
            String::class.java,Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            arg0,
            arg1,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Emit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("keyword")
        stringAdapter.toJson(writer, value.keyword)

        writer.name("range")
        stringAdapter.toJson(writer, value.range)

        writer.endObject()
    }
}
