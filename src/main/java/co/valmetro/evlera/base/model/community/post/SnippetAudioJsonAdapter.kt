/*
 * Reads and writes SnippetAudio as a JSON object with "url" and "type" members. fromJson records
 * in a bit mask which members it saw. It uses the plain constructor when both appeared. Otherwise
 * it uses the Kotlin default-argument constructor, looked up by reflection and cached, so missing
 * members take their declared defaults. toJson always writes both members.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class SnippetAudioJsonAdapter(moshi: Moshi) : JsonAdapter<SnippetAudio>() {

    /**
     * selectName returns the position in this list: 0 for url, 1 for type.
     */
    private val options = JsonReader.Options.of("url", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = "GeneratedJsonAdapter(SnippetAudio)"
    
    override fun fromJson(reader: JsonReader): SnippetAudio {
        var url: String? = null
        var type: String? = null

        reader.beginObject()

        // A bit still set in mask means that parameter keeps its default value
        var mask = -1
        while (reader.hasNext()) {
            // An unknown name gives -1, and its value is skipped. A JSON null for a known member
            // throws instead of falling back to the default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        @Suppress("UnnecessaryVariable")
        return if (mask == 0xfffffffc.toInt()) {
            SnippetAudio(
                url = url as String,
                type = type as String
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?: SnippetAudio::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }).newInstance(
                url,
                type,
                mask,
                null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value: SnippetAudio?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Concurrent calls may each look up the constructor, but they store the same one, and volatile
     * makes the stored value visible to other threads.
     */
    @Volatile

    private var constructorRef: Constructor<SnippetAudio>? = null
}
