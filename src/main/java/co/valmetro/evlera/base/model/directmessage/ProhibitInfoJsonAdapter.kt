/*
 * Converts ProhibitInfo to and from JSON for Moshi. fromJson decodes each known name through a
 * delegate adapter and clears one bit per field it reads. If all four fields arrive, it calls the
 * plain constructor. Otherwise it calls Kotlin's default-argument constructor, so the data class
 * defaults fill in the missing fields.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ProhibitInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProhibitInfo>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson rely on that
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("has", "content", "emits", "message")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "has")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")
    private val listOfEmitAdapter: JsonAdapter<List<Emit>> = moshi.adapter(Types.newParameterizedType(List::class.java, Emit::class.java), emptySet(), "emits")

    /**
     * Cached after the first reflective lookup; if two threads race, both only repeat the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProhibitInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProhibitInfo)"

    override fun fromJson(reader: JsonReader): ProhibitInfo {
        var has: Boolean? = false
        var content: String? = null
        var emits: List<Emit>? = null
        var message: String? = null
        // Every bit starts set, and a set bit makes that constructor parameter take its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> { // has
                    has = booleanAdapter.fromJson(reader)
                    if (has == null) {
                        // A JSON null fails for every field, while an absent field falls back to
                        // its default.
                        throw Util.unexpectedNull("has", "has", reader)
                    }
                    // Clears bit 0; content, emits and message clear bits 1, 2 and 3.
                    mask = mask and 0x01.inv()
                }

                1 -> { // content
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask = mask and 0x02.inv()
                }

                2 -> { // emits
                    emits = listOfEmitAdapter.fromJson(reader)
                    if (emits == null) {
                        throw Util.unexpectedNull("emits", "emits", reader)
                    }
                    mask = mask and 0x04.inv()
                }

                3 -> { // message
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                    mask = mask and 0x08.inv()
                }
            }
        }
        reader.endObject()

        // All four fields were present, so no defaults are needed
        if (mask == 0xFFFF_FFF0.toInt()) {
            // Reached only when all four low bits are cleared (mask 0xFFFFFFF0), so every local
            // was assigned.
            return ProhibitInfo(
                has = has!!,
                content = content as String,
                emits = emits as List<Emit>,
                message = message as String
            )
        }

        // Takes the four field types, then the Int mask and a marker parameter, the signature
        // Kotlin gives a constructor with default arguments.
        val localConstructor: Constructor<ProhibitInfo> = constructorRef
            ?: ProhibitInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Example: a body with only has and message leaves mask 0xFFFFFFF6. Bits 1 and 2 then give
        // content "" and emits an empty list, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
            has,
            content,
            emits,
            message,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProhibitInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("has")
        booleanAdapter.toJson(writer, value_.has)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("emits")
        listOfEmitAdapter.toJson(writer, value_.emits)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
