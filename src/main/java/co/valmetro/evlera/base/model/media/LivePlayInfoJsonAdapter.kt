/*
 * Reads and writes LivePlayInfo as a JSON object with the keys videoId, status, lipPlayback and
 * previewPlayback, passing each value to a Moshi adapter built once in the constructor. fromJson
 * matches keys against a fixed options table, rejects explicit nulls and records in a bit mask
 * which keys it saw. If all four keys appear, it calls the constructor directly; otherwise it
 * passes the mask to a default-filling constructor that it looks up by reflection and caches.
 * toJson always writes all four keys.
 */
package co.valmetro.evlera.base.model.media

import co.valmetro.evlera.base.model.video.live.OnAirStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class LivePlayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LivePlayInfo>() {
    /**
     * The order matters: selectName returns the index of the matched key, and the when branches 0
     * to 3 rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoId", "status", "lipPlayback",
        "previewPlayback")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(),
        "videoId")

    private val onAirStatusAdapter: JsonAdapter<OnAirStatus> = moshi.adapter(OnAirStatus::class.java,
        emptySet(), "status")

    /**
     * One adapter serves both lipPlayback and previewPlayback.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "lipPlayback")

    /**
     * Filled after the first reflective lookup; if two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<LivePlayInfo>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LivePlayInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): LivePlayInfo {
        // Starts at 0L, not null, so a missing videoId can still go to the reflective call, which
        // needs a primitive long.
        var videoId: Long? = 0L
        var status: OnAirStatus? = null
        var lipPlayback: String? = null
        var previewPlayback: String? = null
        // Starts with all bits set; each key read clears its own bit (videoId 1, status 2,
        // lipPlayback 4, previewPlayback 8).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoId = longAdapter.fromJson(reader)
                    if (videoId == null) {
                        throw unexpectedNull("videoId", "videoId", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    status = onAirStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    lipPlayback = stringAdapter.fromJson(reader)
                    if (lipPlayback == null) {
                        throw unexpectedNull("lipPlayback", "lipPlayback", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    previewPlayback = stringAdapter.fromJson(reader)
                    if (previewPlayback == null) {
                        throw unexpectedNull("previewPlayback", "previewPlayback",
                            reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when the four low bits are all cleared, meaning every key appeared. For
        // example, reading only videoId and status leaves 0xfffffff3, so lipPlayback and
        // previewPlayback take their defaults below.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LivePlayInfo(videoId!!, status!!, lipPlayback!!, previewPlayback!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<LivePlayInfo> = this.constructorRef ?:
            LivePlayInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, OnAirStatus::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each bit still set in the mask tells the constructor to replace that argument with
            // its default; the final null fills the marker parameter.
            return localConstructor.newInstance(videoId, status, lipPlayback, previewPlayback, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LivePlayInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoId")
        longAdapter.toJson(writer, value_.videoId)
        writer.name("status")
        onAirStatusAdapter.toJson(writer, value_.status)
        writer.name("lipPlayback")
        stringAdapter.toJson(writer, value_.lipPlayback)
        writer.name("previewPlayback")
        stringAdapter.toJson(writer, value_.previewPlayback)
        writer.endObject()
    }
}
