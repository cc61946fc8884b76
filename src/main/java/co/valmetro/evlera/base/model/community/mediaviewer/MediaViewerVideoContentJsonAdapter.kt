/*
 * Converts MediaViewerVideoContent to and from JSON with Moshi, handling only its videoId key.
 * fromJson records in a one-bit mask whether videoId appeared. When it did, fromJson calls the
 * primary constructor; otherwise it uses a defaults constructor found reflectively and cached in
 * constructorRef. toJson always names the key and hands the value, null included, to the string
 * adapter.
 */
package co.valmetro.evlera.base.model.community.mediaviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class MediaViewerVideoContentJsonAdapter(moshi: Moshi) : JsonAdapter<MediaViewerVideoContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("videoId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "videoId")

    @Volatile
    private var constructorRef: Constructor<MediaViewerVideoContent>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MediaViewerVideoContent").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MediaViewerVideoContent {
        var videoId: String? = null
        // The bit stays set when videoId was not read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted and still clears the bit, so it stays null
                    // rather than the default being applied.
                    videoId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0x1 cleared is -2, so this path runs only when videoId was in the JSON.
        if (mask0 == -2) {
            return MediaViewerVideoContent(
                videoId = videoId
            )
        }
        // Use the synthetic constructor so the missing value takes its default
        val localConstructor: Constructor<MediaViewerVideoContent> = this.constructorRef
            ?: MediaViewerVideoContent::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With videoId absent, mask0 is still -1, so the constructor uses the parameter's default;
        // the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            videoId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MediaViewerVideoContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoId")
        nullableStringAdapter.toJson(writer, value_.videoId)
        writer.endObject()
    }
}
