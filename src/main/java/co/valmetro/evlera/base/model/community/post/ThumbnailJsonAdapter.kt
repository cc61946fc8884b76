/*
 * Converts between a JSON object and a Thumbnail with Moshi. fromJson matches each key against the
 * options table, reads its value with the adapter for that type, and records which of the six
 * fields arrived in a bitmask that decides, at the end, how the object is built. toJson writes all
 * six fields back in a fixed order. The only state shared between calls is the cached reflective
 * constructor.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Thumbnail>() {

    /**
     * selectName returns a key's position in this list, so the order must match the numbered
     * branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "type", "cVideoId", "playTime", "width", "height")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")
    private val nullableThumbnailTypeAdapter = moshi.adapter<ThumbnailType>(ThumbnailType::class.java, emptySet(), "type")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "playTime")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "width")

    /**
     * Looked up on the first partial object and reused after that; volatile so other threads see
     * the stored value. Two threads may both look it up at once, and the later store replaces the
     * first with an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Thumbnail>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Thumbnail)".toString()
    }

    override fun fromJson(reader: JsonReader): Thumbnail {
        var url: String? = null
        var type: ThumbnailType? = null
        var cVideoId: String? = null
        var playTime: Long? = 0L
        var width: Int? = 0
        var height: Int? = 0
        // Starts with all bits set, and reading field i clears bit i, so bits still set at the end
        // mark fields missing from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for this non-null field fails here with a
                    // JsonDataException naming the field and reader path.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // This is the one field with no null check, so a null from its adapter is
                    // stored as is.
                    type = nullableThumbnailTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    cVideoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cVideoId", "cVideoId", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    playTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playTime", "playTime", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has the low six bits clear, meaning all six fields were present, so the plain
        // constructor gets every value directly.
        return if (mask0 == 0xffffffc0.toInt()) {
            Thumbnail(url as String, type, cVideoId as String, playTime!!, width!!, height!!)
        } else {
            // At least one field was missing. The Kotlin defaults constructor takes the same
            // arguments plus the mask and a marker, and fills each parameter whose bit is still
            // set from its default. With only url and type in the JSON, mask0 is 0xfffffffc, so
            // cVideoId, playTime, width and height come from defaults and the placeholder locals
            // are ignored.
            val localConstructor = constructorRef ?: Thumbnail::class.java.getDeclaredConstructor(String::class.java, ThumbnailType::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(url, type, cVideoId, playTime, width, height, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Thumbnail?) {
        if (value_ == null) {
            // A null Thumbnail is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("type")
        nullableThumbnailTypeAdapter.toJson(writer, value_.type)
        writer.name("cVideoId")
        stringAdapter.toJson(writer, value_.cVideoId)
        writer.name("playTime")
        longAdapter.toJson(writer, value_.playTime)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
