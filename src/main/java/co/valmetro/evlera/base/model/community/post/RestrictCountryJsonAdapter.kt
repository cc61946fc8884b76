/*
 * Converts RestrictCountry to and from a JSON object with the keys type and countries, delegating
 * each value to a Moshi adapter. fromJson skips unknown keys, throws on an explicit null and
 * clears one mask bit per key it reads. If both keys arrived, it builds the object directly.
 * Otherwise it calls Kotlin's default-argument constructor by reflection, cached after the first
 * lookup, so missing keys take the data class defaults. toJson always writes both keys and rejects
 * a null value.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.NullPointerException
import java.lang.reflect.Constructor

class RestrictCountryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RestrictCountry>() {
    /**
     * Filled the first time an input omits a key and reused afterwards; volatile publishes it to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<RestrictCountry>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("type", "countries")
    private val restrictCountryTypeAdapter: JsonAdapter<RestrictCountryType> = moshi.adapter(RestrictCountryType::class.java, emptySet(), "type")
    /**
     * Types.newParameterizedType keeps the String element type, so Moshi supplies an adapter for a
     * list of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "countries")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RestrictCountry").append(')')
    }

    override fun fromJson(reader: JsonReader): RestrictCountry {
        var type: RestrictCountryType? = null
        var countries: List<String>? = null
        // Each bit still set marks a constructor parameter that keeps its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for either key throws instead of taking the default; bit 0
                    // is the type parameter's position.
                    type = restrictCountryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    countries = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countries", "countries", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both JSON fields were present, so no parameter needs its default
        if (mask0 == -4) {
            // Clearing bits 0 and 1 from -1 subtracts 3, giving -4; both casts hold because each
            // value was read non-null.
            return RestrictCountry(
                    type = type as RestrictCountryType,
                    countries = countries as List<String>
            )
        }
        // The lookup matches Kotlin's default-argument constructor: the two parameters, then the
        // int mask and the marker.
        val localConstructor: Constructor<RestrictCountry> = this.constructorRef ?: RestrictCountry::class.java.getDeclaredConstructor(
                RestrictCountryType::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // For example, JSON holding only type leaves bit 1 set and the mask at -2, so countries
        // becomes the empty list.
        return localConstructor.newInstance(type, countries, mask0, null)
    }

    /**
     * Writes both properties even when they hold their defaults, under the same keys fromJson
     * reads.
     */
    override fun toJson(writer: JsonWriter, value_: RestrictCountry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        restrictCountryTypeAdapter.toJson(writer, value_.type)
        writer.name("countries")
        listOfStringAdapter.toJson(writer, value_.countries)
        writer.endObject()
    }
}
