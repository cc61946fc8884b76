/*
 * Maps Benefit to a JSON object with the nullable keys title and contents, and uses one nullable
 * String adapter for both. fromJson clears bit 0 or bit 1 of mask0 as each key is read. With both
 * keys present it calls the constructor directly. Otherwise a cached reflective constructor gets
 * the mask, so missing keys take their null defaults. toJson writes both keys in order.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenefitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Benefit>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "contents")

    /**
     * One adapter serves both keys because both are String?. The name argument only labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Shared across calls, so only the first incomplete object pays for the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Benefit>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Benefit").append(')')
    }

    override fun fromJson(reader: JsonReader): Benefit {
        var title: String? = null
        var contents: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Unlike a required field, an explicit null is accepted here and still clears
                    // the bit, so {"contents": null} counts as present.
                    contents = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"A"} leaves mask0 at 0xfffffffd. Bit 1 is still set, which sends it to
        // the else branch, where contents gets its default of null.
        return if (mask0 == 0xfffffffc.toInt()) {
            Benefit(
                title = title,
                contents = contents
            )
        } else {
            val localConstructor = constructorRef ?:
            Benefit::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(title, contents, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Benefit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("contents")
        nullableStringAdapter.toJson(writer, value_.contents)
        writer.endObject()
    }
}
