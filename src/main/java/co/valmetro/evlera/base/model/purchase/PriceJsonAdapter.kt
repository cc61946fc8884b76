/*
 * Maps Price to and from a JSON object holding only ko, skipping any other keys. A bit mask
 * records whether ko was read, so fromJson can choose between the direct constructor and Kotlin's
 * reflective defaults constructor. The lookup for that constructor is cached in a field reused by
 * later calls.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ko")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ko")

    @Volatile
    private var constructorRef: Constructor<Price>? = null

    /**
     * 27 characters: the 21-character prefix, 5 for Price and the closing bracket.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Price").append(')')
    }

    override fun fromJson(reader: JsonReader): Price {
        var ko: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ko = stringAdapter.fromJson(reader)
                    // An explicit JSON null for ko is rejected rather than replaced by the
                    // default.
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
        // Example: {"ko":"5"} clears bit 0, so the mask is -2 and Price is built directly; {}
        // leaves -1, and the defaults constructor supplies the empty string.
        return if (mask0 == -2) {
            Price(
                ko = ko as String
            )
        } else {
            val localConstructor: Constructor<Price> = this.constructorRef ?: Price::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                ko,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Price?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ko")
        stringAdapter.toJson(writer, value.ko)
        writer.endObject()
    }
}
