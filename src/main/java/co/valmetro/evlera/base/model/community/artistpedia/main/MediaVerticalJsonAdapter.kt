/*
 * Reads and writes MediaVertical as a JSON object with "title" and "data", handing each value to
 * an adapter taken from Moshi. fromJson accepts the keys in any order and notes in a bitmask which
 * ones were seen. It then builds the object with the plain constructor, or, if any key was
 * missing, with Kotlin's defaults constructor, which it looks up once and caches. toJson always
 * writes both keys in that order.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class MediaVerticalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaVertical>() {
    /**
     * Key order here fixes the indices selectName returns: 0 for title, 1 for data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val mediaVerticalDataAdapter: JsonAdapter<MediaVerticalData> = moshi.adapter(MediaVerticalData::class.java, emptySet(), "data")

    /**
     * Caches the defaults constructor after the first lookup. It is volatile so a reference stored
     * by one thread is seen by others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaVertical>? = null

    /**
     * 35 is the exact length of "GeneratedJsonAdapter(MediaVertical)".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MediaVertical").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaVertical {
        var title: String? = null
        var data: MediaVerticalData? = null
        // Starts with all bits set. Reading title clears bit 0 and reading data clears bit 1, so
        // any bit still set marks a missing key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, nested ones included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    data = mediaVerticalDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 2.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, else let the synthetic one fill in defaults.
        if (mask0 == 0xfffffffc.toInt()) {
            return MediaVertical(
                title = title as String,
                data = data as MediaVerticalData
            )
        } else {
            val localConstructor = constructorRef ?: MediaVertical::class.java.getDeclaredConstructor(
                //title, data
                String::class.java, MediaVerticalData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            return localConstructor.newInstance(
                title,
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaVertical?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("data")
        mediaVerticalDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
