/*
 * Converts MediaHorizontal to and from a JSON object with title and data fields, using Moshi's
 * String adapter and the MediaHorizontalData adapter. fromJson notes in a bit mask which fields
 * appeared and calls the constructor directly only when both did. Otherwise it hands the mask to
 * Kotlin's synthetic defaults constructor, which is looked up once and cached in constructorRef.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaHorizontalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaHorizontal>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "data")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableMediaHorizontalDataAdapter: JsonAdapter<MediaHorizontalData?> =
            moshi.adapter(MediaHorizontalData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<MediaHorizontal>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MediaHorizontal" + ")"

    override fun fromJson(reader: JsonReader): MediaHorizontal {
        var title: String? = null
        var data: MediaHorizontalData? = null
        // Bit 0 stands for title and bit 1 for data; a bit that is still set means the parameter
        // was absent and takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // title may be omitted but not null: a JSON null throws a data exception
                    // naming the field, while absence leaves the default empty string.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    data = nullableMediaHorizontalDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: both fields present gives -1 and ~1 and ~2 = 0xfffffffc, the direct path; with
        // only title present bit 1 stays set (0xfffffffe), so data falls back to null.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are present.
            return MediaHorizontal(
                title = title as String,
                data = data
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<MediaHorizontal> = this.constructorRef ?:
                    MediaHorizontal::class.java.getDeclaredConstructor(String::class.java, MediaHorizontalData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Arguments follow the synthetic signature: the two fields, then the mask, then null
            // for the marker parameter.
            return localConstructor.newInstance(title, data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaHorizontal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("data")
        nullableMediaHorizontalDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
