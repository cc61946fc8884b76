/*
 * Converts MediaViewerContent to and from JSON with Moshi, handing each field to a per-type
 * adapter taken from the Moshi instance at construction. Reading walks the object once, matching
 * names against a fixed options table and collecting values into locals. A bit mask tracks which
 * fields with defaults appeared. When all of them appeared the constructor is called directly;
 * otherwise a defaults constructor is looked up reflectively and cached. Writing emits all nine
 * fields in a fixed order.
 */
package co.valmetro.evlera.base.model.community.mediaviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class MediaViewerContentJsonAdapter(moshi: Moshi) : JsonAdapter<MediaViewerContent>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * depend on this order; reordering names without updating them would send values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "url",
        "width",
        "height",
        "downloadable",
        "video",
        "dmVideo",
        "dmRoomId",
        "dmMessageId"
    )

    /**
     * Adapters are shared by field type: intAdapter serves width and height, booleanAdapter serves
     * downloadable and dmVideo, and longAdapter serves dmRoomId and dmMessageId.
     */
    private val mediaViewerContentTypeAdapter: JsonAdapter<MediaViewerContentType> =
        moshi.adapter(MediaViewerContentType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "width")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "downloadable")

    private val nullableMediaViewerVideoContentAdapter: JsonAdapter<MediaViewerVideoContent?> =
        moshi.adapter(MediaViewerVideoContent::class.java, emptySet(), "video")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "dmRoomId")

    @Volatile
    private var constructorRef: Constructor<MediaViewerContent>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MediaViewerContent").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MediaViewerContent {
        var type: MediaViewerContentType? = null
        var url: String? = null
        var width: Int? = null
        var height: Int? = null
        var downloadable: Boolean? = null
        var video: MediaViewerVideoContent? = null
        var dmVideo = false
        var dmRoomId = 0L
        var dmMessageId = 0L
        // A bit stays set for every parameter with a default value that was not read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1 and are skipped with their value, so unknown keys are
            // ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = mediaViewerContentTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clearing bit 0x1 records that type was read; a JSON null for type throws
                    // before reaching this line.
                    mask0 = mask0 and 0x1.inv()
                }
                // url, width, height and downloadable have no mask bit because they have no
                // default, so an explicit null throws here and an absent key throws later through
                // missingProperty.
                1 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)
                3 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                4 -> downloadable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("downloadable", "downloadable", reader)
                5 -> {
                    // video accepts an explicit JSON null and still clears its bit, so the null is
                    // kept instead of being replaced by the default.
                    video = nullableMediaViewerVideoContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    dmVideo = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dmVideo", "dmVideo", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    dmRoomId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dmRoomId", "dmRoomId", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    dmMessageId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dmMessageId", "dmMessageId", reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // The mask starts at -1 and loses bits 0x1, 0x20, 0x40, 0x80 and 0x100 as the five
        // defaulted fields are read. These bits sum to 481, and -1 - 481 = -482, so this value
        // means every one was present. The cast of type holds because its bit clears only after a
        // non-null read.
        if (mask0 == -482) {
            // Every parameter with a default value was read
            return MediaViewerContent(
                type = type as MediaViewerContentType,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader),
                downloadable = downloadable
                    ?: throw Util.missingProperty("downloadable", "downloadable", reader),
                video = video,
                dmVideo = dmVideo,
                dmRoomId = dmRoomId,
                dmMessageId = dmMessageId
            )
        }
        // Use the synthetic constructor so the missing values take their defaults
        val localConstructor: Constructor<MediaViewerContent> = this.constructorRef
            ?: MediaViewerContent::class.java.getDeclaredConstructor(
                MediaViewerContentType::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                MediaViewerVideoContent::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments follow the declared parameter order, then mask0, so each bit still set makes
        // the constructor use that parameter's default, then null for the marker. If only dmVideo
        // is missing, mask0 is -418 and bit 0x40 stays set.
        return localConstructor.newInstance(
            type,
            url ?: throw Util.missingProperty("url", "url", reader),
            width ?: throw Util.missingProperty("width", "width", reader),
            height ?: throw Util.missingProperty("height", "height", reader),
            downloadable ?: throw Util.missingProperty("downloadable", "downloadable", reader),
            video,
            dmVideo,
            dmRoomId,
            dmMessageId,
            mask0,
            null
        )
    }

    /**
     * A null value throws because this adapter always writes an object; video is passed to its
     * adapter even when null.
     */
    override fun toJson(writer: JsonWriter, value_: MediaViewerContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        mediaViewerContentTypeAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("downloadable")
        booleanAdapter.toJson(writer, value_.downloadable)
        writer.name("video")
        nullableMediaViewerVideoContentAdapter.toJson(writer, value_.video)
        writer.name("dmVideo")
        booleanAdapter.toJson(writer, value_.dmVideo)
        writer.name("dmRoomId")
        longAdapter.toJson(writer, value_.dmRoomId)
        writer.name("dmMessageId")
        longAdapter.toJson(writer, value_.dmMessageId)
        writer.endObject()
    }
}
