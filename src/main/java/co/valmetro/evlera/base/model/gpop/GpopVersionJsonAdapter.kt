/*
 * Serializes GpopVersion as a JSON object with one key, "optional", whose value is parsed by the
 * AndVersion adapter. A full read therefore descends from optional to android to versionName
 * through three adapters. A missing key falls back to the data class default through a constructor
 * found by reflection and kept in constructorRef.
 */
package co.valmetro.evlera.base.model.gpop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class GpopVersionJsonAdapter(moshi: Moshi) : JsonAdapter<GpopVersion>() {

    private val options = JsonReader.Options.of(
            "optional"
    )

    private val nullableAndVersionAdapter: JsonAdapter<AndVersion?> = moshi.adapter(AndVersion::class.java, emptySet(), "optional")

    override fun toString(): String = "GeneratedJsonAdapter(GpopVersion)"

    override fun fromJson(reader: JsonReader): GpopVersion {
        reader.beginObject()
        var optional: AndVersion? = null


        // Starting at -1 marks every parameter as unset; reading a key clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested value, so unknown objects or arrays are
                    // passed over entirely.
                    reader.skipValue()
                }
                0 -> {
                    optional = nullableAndVersionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
// All parameters with defaults are set, invoke the constructor.
            GpopVersion(
                    optional
            )
        } else {
// Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?:
                    GpopVersion::class.java.getDeclaredConstructor(AndVersion::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The arguments follow the shape of the defaults constructor: the value, the mask
            // saying which defaults to apply, and null for the marker parameter.
            val result = constructor.newInstance(
                    optional,
                    mask0,
                    null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: GpopVersion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("optional")
        nullableAndVersionAdapter.toJson(writer, value_.optional)
        writer.endObject()
    }

    /**
     * Volatile lets a constructor cached by one thread be seen by others; concurrent first reads
     * may each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GpopVersion>? = null
}
