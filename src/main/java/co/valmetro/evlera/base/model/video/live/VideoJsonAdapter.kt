/*
 * Turns JSON objects into Video instances and back, and writes all eight properties in declaration
 * order. fromJson collects fields into locals and records in a bitmask which defaulted properties
 * appeared. If all six did, it calls the constructor directly. Otherwise it passes the mask to
 * Kotlin's synthetic defaults constructor, which is found by reflection and cached in
 * constructorRef.
 */
package co.valmetro.evlera.base.model.video.live

import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import co.valmetro.evlera.base.model.community.extension.VideoType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class VideoJsonAdapter(moshi: Moshi) : JsonAdapter<Video>() {
    /**
     * selectName returns the index into this list, so the branch numbers in fromJson must follow
     * this exact order; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("screenOrientation",
        "presetName", "thumb", "type", "title", "videoId", "notice", "publishUrl")

    private val screenOrientationAdapter: JsonAdapter<ScreenOrientation> =
            moshi.adapter(ScreenOrientation::class.java, emptySet(), "screenOrientation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "presetName")

    /**
     * One nullable string adapter serves thumb, title and publishUrl alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "thumb")

    private val videoTypeAdapter: JsonAdapter<VideoType> = moshi.adapter(VideoType::class.java,
            emptySet(), "type")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "videoId")

    private val nullableNoticeAdapter: JsonAdapter<Notice?> = moshi.adapter(Notice::class.java,
            emptySet(), "notice")

    /**
     * Looked up lazily on the first read that lacks a defaulted field; threads racing here each
     * look up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Video>? = null

    override fun toString(): String {
        // The capacity 27 is exactly the length of GeneratedJsonAdapter(Video).
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Video").append(')') }
    }

    override fun fromJson(reader: JsonReader): Video {
        var screenOrientation: ScreenOrientation? = null
        var presetName: String? = null
        var thumb: String? = null
        var type: VideoType? = null
        var title: String? = null
        var videoId: Long? = null
        var notice: Notice? = null
        var publishUrl: String? = null

        reader.beginObject()
        // All bits start set, and each defaulted property found clears the bit for its constructor
        // position, from thumb at bit 2 (0x4) to publishUrl at bit 7 (0x80); the two required
        // properties never touch the mask.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped too so the reader stays positioned at the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here; a field absent
                    // entirely fails only after the loop, through missingProperty.
                    screenOrientation = screenOrientationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("screenOrientation", "screenOrientation",
                                    reader)
                }
                1 -> {
                    presetName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("presetName", "presetName", reader)
                }
                2 -> {
                    thumb = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // kept rather than replaced by the constructor default.
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    // type is non-null, so a JSON null throws instead of falling back to LIVE.
                    type = videoTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    videoId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    notice = nullableNoticeAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    publishUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF03 has bits 2 to 7 cleared, meaning all six defaulted properties were present. A
        // body with only screenOrientation, presetName and title leaves 0xFFFFFFEF, so the
        // reflective branch runs and type becomes LIVE.
        if (mask == 0xFFFFFF03.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Video(
                    screenOrientation = screenOrientation
                            ?: throw Util.missingProperty("screenOrientation", "screenOrientation",
                                    reader),
                    presetName = presetName
                            ?: throw Util.missingProperty("presetName", "presetName", reader),
                    thumb = thumb,
                    type = type as VideoType,
                    title = title,
                    videoId = videoId,
                    notice = notice,
                    publishUrl = publishUrl)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Video> = this.constructorRef ?:
            Video::class.java.getDeclaredConstructor(ScreenOrientation::class.java, String::class.java,
                    String::class.java, VideoType::class.java, String::class.java, Long::class.javaObjectType,
                    Notice::class.java, String::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The synthetic constructor substitutes the default for each parameter whose bit in
            // mask is still set; the trailing null fills the marker parameter.
            val localResult = localConstructor.newInstance(
                    screenOrientation ?: throw Util.missingProperty("screenOrientation",
                            "screenOrientation", reader),
                    presetName ?: throw Util.missingProperty("presetName", "presetName", reader),
                    thumb,
                    type,
                    title,
                    videoId,
                    notice,
                    publishUrl,
                    mask,
                    null)
            return localResult
        }
    }

    /**
     * Null properties go through the nullable adapters, so whether they appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Video?) {
        // A null Video cannot be written here; callers need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("screenOrientation")
        screenOrientationAdapter.toJson(writer, value.screenOrientation)
        writer.name("presetName")
        stringAdapter.toJson(writer, value.presetName)
        writer.name("thumb")
        nullableStringAdapter.toJson(writer, value.thumb)
        writer.name("type")
        videoTypeAdapter.toJson(writer, value.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("videoId")
        nullableLongAdapter.toJson(writer, value.videoId)
        writer.name("notice")
        nullableNoticeAdapter.toJson(writer, value.notice)
        writer.name("publishUrl")
        nullableStringAdapter.toJson(writer, value.publishUrl)
        writer.endObject()
    }
}
