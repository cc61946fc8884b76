/*
 * Reads and writes Extension as a JSON object with the optional keys mediaInfo and video. fromJson
 * tracks in a bit mask which keys appeared. It uses the ordinary constructor when both keys
 * appeared and the reflected synthetic default-arguments constructor otherwise, caching that
 * constructor for later calls. toJson always emits both names and delegates the values, null
 * included, to the nullable field adapters.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ExtensionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Extension>() {

    private val options = JsonReader.Options.of("mediaInfo", "video")

    private val nullableMediaInfoAdapter = moshi.adapter<MediaInfo>(MediaInfo::class.java, emptySet(), "mediaInfo")

    private val nullableVideoAdapter = moshi.adapter<Video>(Video::class.java, emptySet(), "video")

    @Volatile
    private var constructorRef: Constructor<Extension>? = null

    override fun fromJson(reader: JsonReader): Extension {
        var mediaInfo: MediaInfo? = null
        var video: Video? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mediaInfo = nullableMediaInfoAdapter.fromJson(reader)
                    // Bit 0 marks mediaInfo as present even when its JSON value is null, since
                    // null is a legal value for this field.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    video = nullableVideoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -4 has bits 0 and 1 cleared, meaning both keys appeared. With only video
        // given, mask0 is -3, so the synthetic constructor receives a null mediaInfo with bit 0
        // set and applies the declared default.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return Extension(
                mediaInfo = mediaInfo,
                video = video
            )
        } else {
            // The constructor is looked up by reflection on first need and kept in the volatile
            // field, so later decodes skip the lookup.
            var constructor = constructorRef
            if (constructor == null) {
                constructor = Extension::class.java.getDeclaredConstructor(
                    MediaInfo::class.java, Video::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                this.constructorRef = constructor
            }
            return constructor.newInstance(
                mediaInfo,
                video,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Extension?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaInfo")
        nullableMediaInfoAdapter.toJson(writer, value_.mediaInfo)
        writer.name("video")
        nullableVideoAdapter.toJson(writer, value_.video)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 31 is exactly the length of GeneratedJsonAdapter(Extension): 21 + 9 + 1
        // characters.
        val sb = StringBuilder(31)
        sb.append("GeneratedJsonAdapter(").append("Extension").append(')')
        return sb.toString()
    }
}
