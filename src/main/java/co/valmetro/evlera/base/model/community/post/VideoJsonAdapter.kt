/*
 * Reads and writes Video as JSON through Moshi, handling only videoId, uploadInfo, path, videoKey
 * and mediaUri; transient fields are never read or written. fromJson gathers values into locals
 * and records in a bitmask which names were seen. It then either calls the constructor directly or
 * goes through the Kotlin default-argument constructor by reflection, which is cached in
 * constructorRef. toJson writes the same five names in a fixed order.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Video>() {
    /**
     * Each name's index here is the branch number in fromJson's when, and selectName returns -1
     * for names not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "videoId",
        "uploadInfo",
        "path",
        "videoKey",
        "mediaUri"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "videoId"
    )

    private val nullableUploadInfoAdapter: JsonAdapter<UploadInfo?> = moshi.adapter(
        UploadInfo::class.java,
        emptySet(),
        "uploadInfo"
    )

    /**
     * This adapter is also used for videoKey and mediaUri, since all three are non-null Strings;
     * the "path" argument only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "path"
    )

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Video").append(')')
    }

    override fun fromJson(reader: JsonReader): Video {
        var videoId: String? = null
        var uploadInfo: UploadInfo? = null
        var path: String? = null
        var videoKey: String? = null
        var mediaUri: String? = null
        // Each bit stands for one constructor parameter, and a set bit means "use the default".
        // Bits 3 to 5 (encodedPath, isNew, isExpired) are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    uploadInfo = nullableUploadInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    // An explicit JSON null throws instead of falling back to the default; only a
                    // missing name gets the default.
                    path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "path",
                        "path",
                        reader
                    )
                    mask0 = mask0 and (0x00000004.inv())
                }
                3 -> {
                    videoKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "videoKey",
                        "videoKey",
                        reader
                    )
                    // Bit 6 is used because videoKey is the seventh constructor parameter;
                    // mediaUri, the eighth, uses bit 7.
                    mask0 = mask0 and (0x00000040.inv())
                }
                4 -> {
                    mediaUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mediaUri",
                        "mediaUri",
                        reader
                    )
                    mask0 = mask0 and (0x00000080.inv())
                }
                -1 -> {
                    // Unrecognised names are skipped together with their values, so extra JSON
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all five names present, the mask is -1 minus 1, 2, 4, 64 and 128, which is -200.
        // The constructor can then be called directly with the transient defaults.
        return if (mask0 == -200) {
            Video(
                videoId = videoId,
                uploadInfo = uploadInfo,
                path = path!!,
                encodedPath = "",
                isNew = true,
                isExpired = false,
                videoKey = videoKey!!,
                mediaUri = mediaUri!!
            )
        } else {
            // For example, JSON lacking mediaUri leaves bit 7 set, giving -72. Arguments whose
            // bits are set are replaced by their declared defaults, so the null and false
            // placeholders below are ignored. The reflective lookup runs only when constructorRef
            // is still empty.
            val localConstructor: Constructor<Video> = this.constructorRef ?:
                Video::class.java.getDeclaredConstructor(
                    String::class.java,
                    UploadInfo::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                videoId,
                uploadInfo,
                path,
                null,
                false,
                false,
                videoKey,
                mediaUri,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of being written; nullable fields are passed to the nullable
     * adapters, while path, videoKey and mediaUri are always non-null.
     */
    override fun toJson(writer: JsonWriter, value_: Video?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoId")
        nullableStringAdapter.toJson(writer, value_.videoId)
        writer.name("uploadInfo")
        nullableUploadInfoAdapter.toJson(writer, value_.uploadInfo)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("videoKey")
        stringAdapter.toJson(writer, value_.videoKey)
        writer.name("mediaUri")
        stringAdapter.toJson(writer, value_.mediaUri)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Video>? = null
}
