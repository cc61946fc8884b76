/*
 * Converts MomentVideo to and from JSON objects with "videoId" and "uploadInfo" keys. Both use
 * nullable adapters, so explicit JSON nulls are accepted. fromJson tracks present keys in a bit
 * mask. It uses the primary constructor when both keys appeared, and otherwise the reflected
 * Kotlin default-argument constructor. toJson writes both keys in fixed order.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.community.post.UploadInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MomentVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MomentVideo>() {

    private val options = JsonReader.Options.of("videoId", "uploadInfo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "videoId")

    private val nullableUploadInfoAdapter: JsonAdapter<UploadInfo?> = moshi.adapter(UploadInfo::class.java, emptySet(), "uploadInfo")

    /**
     * Cached once. Volatile publishes it to other threads, and concurrent first calls merely look
     * it up twice.
     */
    @Volatile private var constructorRef: Constructor<MomentVideo>? = null

    override fun toString() = "GeneratedJsonAdapter(MomentVideo)"

    override fun fromJson(reader: JsonReader): MomentVideo {
        var videoId: String? = null
        var uploadInfo: UploadInfo? = null
        // Each field read clears its bit; the rest are filled with defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is stored as null and still clears the bit, so the key counts as
                    // present.
                    videoId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    uploadInfo = nullableUploadInfoAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All fields were present
        if (mask == 0xfffffffc.toInt()) {
            // Example: {"videoId":"a","uploadInfo":null} clears bits 0 and 1, giving 0xfffffffc,
            // so this path builds MomentVideo("a", null).
            return MomentVideo(
                videoId,
                uploadInfo
            )
        }

        // The parameter list must match the synthetic constructor: both fields, then the int mask,
        // then the marker type.
        val localRef = constructorRef ?: MomentVideo::class.java.getDeclaredConstructor(
            String::class.java,
            UploadInfo::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The bits still set in the mask choose which parameters take defaults. The trailing null
        // fills the marker slot.
        return localRef.newInstance(
            videoId,
            uploadInfo,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MomentVideo?) {
        if (value_ == null) {
            // A null top-level value fails here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("videoId")
        // Null field values are written through the nullable adapters. Whether their keys appear
        // depends on the writer's null serialization setting.
        nullableStringAdapter.toJson(writer, value_.videoId)
        writer.name("uploadInfo")
        nullableUploadInfoAdapter.toJson(writer, value_.uploadInfo)
        writer.endObject()
    }
}
