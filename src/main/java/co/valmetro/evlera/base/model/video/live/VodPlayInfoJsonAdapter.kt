/*
 * Converts VodPlayInfo to and from JSON, and both properties must be non-null strings when
 * present. fromJson tracks which fields appeared in a bitmask. With both present it calls the
 * constructor directly. Otherwise the cached synthetic defaults constructor fills the missing ones
 * with empty strings.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class VodPlayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VodPlayInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("playback",
        "previewPlayback")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "playback")

    @Volatile
    private var constructorRef: Constructor<VodPlayInfo>? = null

    override fun toString(): String {
        // 33 is exactly the length of GeneratedJsonAdapter(VodPlayInfo).
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("VodPlayInfo").append(')') }
    }

    override fun fromJson(reader: JsonReader): VodPlayInfo {
        var playback: String? = null
        var previewPlayback: String? = null

        reader.beginObject()
        // Both properties have defaults here, so playback owns bit 0 and previewPlayback owns bit
        // 1.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected rather than replaced by the empty default.
                    playback = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("playback", "playback", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    previewPlayback = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("previewPlayback", "previewPlayback", reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both low bits were cleared. If only playback is present the mask stays
        // 0xFFFFFFFE, so the reflective path runs and previewPlayback becomes empty.
        if (mask == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VodPlayInfo(playback = playback as String, previewPlayback = previewPlayback as String)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VodPlayInfo> = this.constructorRef ?:
            VodPlayInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask's set bits tell the synthetic constructor which parameters take their
            // defaults; null fills the marker slot.
            val localResult = localConstructor.newInstance(playback, previewPlayback, mask, null)
            return localResult
        }
    }

    /**
     * Both strings are always written, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: VodPlayInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("playback")
        stringAdapter.toJson(writer, value.playback)
        writer.name("previewPlayback")
        stringAdapter.toJson(writer, value.previewPlayback)
        writer.endObject()
    }
}
