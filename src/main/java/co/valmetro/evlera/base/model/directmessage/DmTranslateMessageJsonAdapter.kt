/*
 * Reads and writes a DmTranslateMessage as a JSON object with one "result" string. fromJson
 * records in bit 0x1 of mask0 whether "result" was read. If it was, fromJson calls the primary
 * constructor. If not, it calls the Kotlin defaults constructor so that the declared default ""
 * applies. That constructor is looked up by reflection the first time it is needed and cached in
 * constructorRef.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DmTranslateMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmTranslateMessage>() {
    @Volatile
    private var constructorRef: Constructor<DmTranslateMessage>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "result")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DmTranslateMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): DmTranslateMessage {
        reader.beginObject()
        var result: String? = null
        // Each bit cleared marks a property that was read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default; only an
                    // absent name leads to the default.
                    result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                            "result", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were present: use the primary constructor.
        if (mask0 == 0x1.inv()) {
            // Example: {"result":"hola"} clears bit 0, so mask0 is -2, which equals 0x1.inv(); {}
            // leaves mask0 at -1 and falls through to the defaults constructor.
            return DmTranslateMessage(
                result = result as String
            )
        }
        // Otherwise let the defaults constructor fill in the missing properties.
        val localConstructor: Constructor<DmTranslateMessage> = this.constructorRef
            ?: DmTranslateMessage::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // For {} this becomes newInstance(null, -1, null): bit 0 is still set, so the constructor
        // ignores the null and uses the "" default.
        return localConstructor.newInstance(result, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DmTranslateMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
