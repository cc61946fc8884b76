/*
 * Reads and writes SnippetVideo as a JSON object with the keys url, width, height and type.
 * fromJson records each key it sees by clearing a bit in a mask. With all four keys present it
 * calls the primary constructor; otherwise it passes the mask to a default-argument constructor
 * found by reflection and cached in constructorRef. toJson always writes all four keys.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class SnippetVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SnippetVideo>() {
    @Volatile
    private var constructorRef: Constructor<SnippetVideo>? = null

    /**
     * selectName returns a position in this list, 0 to 3, and the when in fromJson relies on that
     * numbering.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "width", "height", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "width")

    /**
     * Capacity 34 equals the length of "GeneratedJsonAdapter(SnippetVideo)".
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(")
            append("SnippetVideo")
            append(')')
        }

    override fun fromJson(reader: JsonReader): SnippetVideo {
        // width and height start at 0, not null, so an absent key still passes a primitive 0 to
        // the reflective constructor, and the set mask bit makes the default replace it.
        var width: Int? = 0
        var height: Int? = width
        var url: String? = null
        var type: String? = null
        // Bit mask of constructor parameters; a cleared bit means the value was read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the four keys throws instead of using the default.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is ~0xF, meaning all four low bits were cleared. If the body lacks "height", bit 0x4
        // stays set and the mask is -12, so the reflective path runs.
        if (mask == -16) {
            return SnippetVideo(
                url as String,
                width!!,
                height!!,
                type as String
            )
        }

        // Missing fields are filled in by the synthetic default constructor
        val localConstructor: Constructor<SnippetVideo> = this.constructorRef
            ?: SnippetVideo::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments are the four values, the mask, and null for the marker parameter that sets
        // the synthetic constructor's signature apart.
        return localConstructor.newInstance(
            url,
            width,
            height,
            type,
            mask,
            null
        )
    }

    /**
     * Writing has no optional keys: all four are emitted in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value: SnippetVideo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
