/*
 * Converts Snippet objects to and from JSON with Moshi, reading ten known keys and skipping any
 * others. fromJson matches each key through the options table, decodes its value with the adapter
 * for its type and clears that key's bit in a mask. With all ten keys present it calls the
 * constructor directly; otherwise it passes the mask to a default-argument constructor found by
 * reflection and cached in constructorRef. toJson writes the same ten keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class SnippetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Snippet>() {
    /**
     * Filled on the first read that lacks a key, then reused; Volatile lets other threads see it,
     * and two racing threads would each store an equal lookup result.
     */
    @Volatile
    private var constructorRef: Constructor<Snippet>? = null

    /**
     * The key order here fixes the indexes that selectName returns and that the when in fromJson
     * switches on, so inserting a key shifts every later case.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("url", "title", "description", "type", "site", "domain", "image",
        "video", "audio", "extension")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "_url")

    /**
     * Image, video, audio and extension may hold JSON null, so their adapters are nullable and no
     * null check follows their reads.
     */
    private val nullableSnippetImageAdapter: JsonAdapter<SnippetImage?> =
        moshi.adapter(SnippetImage::class.java, emptySet(), "image")

    private val nullableSnippetVideoAdapter: JsonAdapter<SnippetVideo?> =
        moshi.adapter(SnippetVideo::class.java, emptySet(), "video")

    private val nullableSnippetAudioAdapter: JsonAdapter<SnippetAudio?> =
        moshi.adapter(SnippetAudio::class.java, emptySet(), "audio")

    private val nullableSnippetExtensionAdapter: JsonAdapter<SnippetExtension?> =
        moshi.adapter(SnippetExtension::class.java, emptySet(), "extension")


    override fun toString(): String {
        // Capacity 29 is exactly the length of "GeneratedJsonAdapter(Snippet)", so the builder
        // never grows.
        val buf: StringBuilder =
        StringBuilder(29)
                    .append("GeneratedJsonAdapter(")
                    .append("Snippet")
                    .append(')')

        return buf.toString()
    }

    override fun fromJson(reader: JsonReader): Snippet {
        // Bit mask of constructor parameters; a cleared bit means the value was read
        var mask = -1
        // A key that never appears leaves its local null; the still-set mask bit tells the
        // constructor to use the default in place of that null.
        var url: String? = null
        var title: String? = null
        var description: String? = null
        var `type`: String? = null
        var site: String? = null
        var domain: String? = null
        var image: SnippetImage? = null
        var video: SnippetVideo? = null
        var audio: SnippetAudio? = null
        var extension: SnippetExtension? = null 

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is decoded twice, the later value wins, and its mask bit
            // simply stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the six string keys throws through
                    // Util.unexpectedNull rather than falling back to a default.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_url", "url", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", 
                        "title", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    `type` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    site = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("site", "site", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain", "domain", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    // An explicit JSON null still clears the bit, so the Snippet gets null,
                    // whereas an absent key leaves the bit set and the default applies.
                    image = nullableSnippetImageAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    video = nullableSnippetVideoAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    audio = nullableSnippetAudioAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    extension = nullableSnippetExtensionAdapter.fromJson(reader)
                    // Bit 0x200 is skipped because it belongs to the tenth constructor parameter,
                    // which has no JSON key, so that bit is never cleared.
                    mask = mask and 0x400.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1536 is ~0x5FF: bits 0 to 8 and bit 10 cleared, bit 9 still set. A body with all ten
        // keys leaves exactly -1536, while dropping "site" leaves 0x10 set as well, giving -1520,
        // so the reflective path runs.
        if (mask == -1536) {
            // Every field was read; the link keeps its default value
            return Snippet(
                    url as String,
                    title as String,
                    description as String,
                    `type` as String,
                    site as String,
                    domain as String,
                    image,
                    video,
                    audio,
                    extension = extension
                )
        }

        // Missing fields are filled in by the synthetic default constructor
        val localConstructor: Constructor<Snippet> = this.constructorRef
            ?: Snippet::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                SnippetImage::class.java, SnippetVideo::class.java, SnippetAudio::class.java,
                String::class.java, SnippetExtension::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the constructor order: nine values, null for the unread tenth
        // parameter, extension as the eleventh, the mask marking which slots take defaults, and
        // null for the marker parameter.
        return localConstructor.newInstance(
                url,
                title,
                description,
                `type`,
                site,
                domain,
                image,
                video,
                audio,
                null,
                extension,
                mask,
                null
            )
    }

    /**
     * The tenth constructor parameter is not written, and fromJson always leaves it to its
     * default, so its value does not survive a JSON round trip.
     */
    override fun toJson(writer: JsonWriter, value: Snippet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        // The _url property is written under the key "url", the same key fromJson reads.
        stringAdapter.toJson(writer, value._url)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("site")
        stringAdapter.toJson(writer, value.site)

        writer.name("domain")
        stringAdapter.toJson(writer, value.domain)

        writer.name("image")
        nullableSnippetImageAdapter.toJson(writer, value.image)

        writer.name("video")
        nullableSnippetVideoAdapter.toJson(writer, value.video)

        writer.name("audio")
        nullableSnippetAudioAdapter.toJson(writer, value.audio)

        writer.name("extension")
        nullableSnippetExtensionAdapter.toJson(writer, value.extension)

        writer.endObject()
    }
}
