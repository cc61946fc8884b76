/*
 * Reads and writes a Thumbnail as a JSON object with a single url key, using a string adapter
 * fetched from Moshi once. Because url has no default, no mask or reflective constructor is
 * involved: either the key is present with a string or parsing fails.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThumbnailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Thumbnail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url",
    )

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Thumbnail").append(')')
    }

    override fun fromJson(reader: JsonReader): Thumbnail {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, and a JSON null for url throws
            // unexpectedNull.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // An object that never contained url throws missingProperty, a different error from the
        // explicit-null case above.
        return Thumbnail(
            url = url ?: throw Util.missingProperty(
                "url",
                "url",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: Thumbnail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
