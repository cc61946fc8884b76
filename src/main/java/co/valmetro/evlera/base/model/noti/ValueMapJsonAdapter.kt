/*
 * Converts ValueMap to and from a JSON object holding a "defaultLocale" string and a "values"
 * string-to-string map, using one Moshi adapter per field type. fromJson reads the keys in any
 * order and records in a bit mask which keys it saw. It then calls the plain constructor when both
 * keys were read, or otherwise calls Kotlin's defaults constructor through reflection and caches
 * it. toJson always writes both keys in a fixed order.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ValueMapJsonAdapter(moshi: Moshi) : JsonAdapter<ValueMap>() {
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ValueMap").append(')')
    }

    /**
     * selectName returns the position in this list, 0 for "defaultLocale" and 1 for "values", and
     * the when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("defaultLocale", "values")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "defaultLocale")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "values")

    @Volatile
    private var constructorRef: Constructor<ValueMap>? = null

    public override fun fromJson(reader: JsonReader): ValueMap {
        var defaultLocale: String? = null
        var values: Map<String, String>? = null
        // Starts with every bit set. Bit 0 is cleared once "defaultLocale" is read and bit 1 once
        // "values" is read, so a bit still set tells the defaults constructor to use its own
        // default for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null here throws instead of leaving the field unset.
                    defaultLocale = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("defaultLocale", "defaultLocale", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    values = mapOfStringStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("values", "values", reader)
                    mask0 = mask0 and (2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with the two low bits cleared, so both keys were present. For example,
        // reading only "values" leaves 0xfffffffe and takes the reflective path.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ValueMap(
                defaultLocale = defaultLocale as String,
                values = values as Map<String, String>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ValueMap> =
                this.constructorRef ?: ValueMap::class.java.getDeclaredConstructor(
                    String::class.java, Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // mask0 tells this constructor which arguments to replace, and the trailing null fills
            // its marker parameter.
            localConstructor.newInstance(
                defaultLocale,
                values,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: ValueMap?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("defaultLocale")
        stringAdapter.toJson(writer, value.defaultLocale)
        writer.name("values")
        mapOfStringStringAdapter.toJson(writer, value.values)
        writer.endObject()
    }
}
