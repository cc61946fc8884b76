/*
 * Converts Name to and from a JSON object with one string field, ko, skipping any other keys.
 * Reading records in a bit mask whether ko appeared, then builds Name directly or through Kotlin's
 * reflective defaults constructor. That constructor is looked up on first need and cached in a
 * field reused by later calls.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NameJsonAdapter(moshi: Moshi) : JsonAdapter<Name>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ko")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ko")

    @Volatile
    private var constructorRef: Constructor<Name>? = null

    /**
     * Capacity 26 is exactly the text length: 21 for the prefix, 4 for Name and 1 for the bracket.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Name").append(')')
    }

    override fun fromJson(reader: JsonReader): Name {
        var ko: String? = null
        // All bits set means every defaulted parameter is still missing; reading ko clears bit 0,
        // so -1 becomes -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ko = stringAdapter.fromJson(reader)
                    if (ko == null) {
                        throw Util.unexpectedNull("ko", "ko", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            Name(
                ko = ko as String
            )
        } else {
            // Reached when ko was absent and the mask is still -1; the defaults constructor takes
            // the mask and a marker and fills in the default for ko.
            val localConstructor: Constructor<Name> = this.constructorRef ?: Name::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                ko,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Name?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ko")
        stringAdapter.toJson(writer, value.ko)
        writer.endObject()
    }
}
