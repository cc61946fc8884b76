/*
 * Reads and writes Text as a JSON object with title and description, both non-null strings handled
 * by one shared string adapter. A two-bit mask records which keys were read. When either key is
 * missing, a cached reflective constructor applies Text's defaults.
 */
package co.valmetro.evlera.base.model.popup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class TextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Text>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title","description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<Text>? = null

    override fun toString(): String = StringBuilder(26).append("GeneratedJsonAdapter(").append("Text").append(')').toString()

    override fun fromJson(reader: JsonReader): Text {
        var constructorRef = this.constructorRef
        var title: String? = null
        var description: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                    // -2 has every bit set except bit 0, so this clears the title bit.
                    mask0 = mask0 and -2
                }

                1 -> {
                    // A JSON null throws here, because both of Text's fields are non-null.
                    description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                    mask0 = mask0 and -3
                }
            }
        }

        reader.endObject()
        // -4 means both low bits are clear, so both keys were present and the plain constructor
        // applies.
        if (mask0 == -4) {
            return Text(title as String, description as String)
        }

        if (constructorRef == null) {
            constructorRef = Text::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }

        // For example, {"description":"x"} leaves mask0 = -3 with bit 0 still set, so title takes
        // its default "" while description is "x".
        return constructorRef!!.newInstance(title, description, mask0, null)
    }

    /**
     * Null input throws; wrap the adapter with nullSafe() to allow a null Text.
     */
    override fun toJson(writer: JsonWriter, value: Text?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("title")
            this.stringAdapter.toJson(writer, value.title)
            writer.name("description")
            this.stringAdapter.toJson(writer, value.description)
            writer.endObject()
        }
    }
}
