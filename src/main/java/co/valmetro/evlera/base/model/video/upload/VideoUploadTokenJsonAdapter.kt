/*
 * Converts a VideoUploadToken to and from a JSON object with the fields videoUploadToken, videoId,
 * serviceId and expireTime, using Moshi's String, Int and Long adapters for each value. fromJson
 * collects the fields in any order into locals and skips unknown names. An explicit JSON null, or
 * a missing videoUploadToken, videoId or serviceId, throws. A bit mask records whether expireTime
 * was read, and that chooses between the plain constructor and the reflective defaults
 * constructor, which is looked up once and cached.
 */
package co.valmetro.evlera.base.model.video.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class VideoUploadTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoUploadToken>() {
    /**
     * The order of these names gives the indexes 0 to 3 that selectName returns and that the when
     * branches in fromJson match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("videoUploadToken", "videoId", "serviceId", "expireTime")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "videoUploadToken")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "serviceId")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "expireTime")

    @Volatile
    private var constructorRef: Constructor<VideoUploadToken>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoUploadToken)"
    }

    override fun fromJson(reader: JsonReader): VideoUploadToken {
        var videoUploadToken: String? = null
        var videoId: String? = null
        var serviceId: Int? = null
        // The 0 is only a placeholder: when expireTime is absent, the defaults constructor gets
        // the mask and applies the class's own default instead.
        var expireTime = 0L
        // Bit set for each defaulted property that was read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options, so the unknown name and its whole
            // value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A field present with an explicit JSON null throws here, unlike an absent field,
                // which is only caught after endObject.
                0 -> videoUploadToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("videoUploadToken", "videoUploadToken", reader)
                1 -> videoId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("videoId", "videoId", reader)
                2 -> serviceId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("serviceId", "serviceId", reader)
                3 -> {
                    expireTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    // Clearing bit 3 turns -1 into -1 and ~8 = -9.
                    mask = mask and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // If expireTime was read, mask is -9 and all values are known; otherwise mask stays -1,
        // and the defaults path is taken.
        return if (mask == -9) {
            VideoUploadToken(
                videoUploadToken = videoUploadToken
                    ?: throw Util.missingProperty("videoUploadToken", "videoUploadToken", reader),
                videoId = videoId ?: throw Util.missingProperty("videoId", "videoId", reader),
                serviceId = serviceId
                    ?: throw Util.missingProperty("serviceId", "serviceId", reader),
                expireTime = expireTime,
            )
        } else {
            // The parameters match the Kotlin defaults constructor: the four properties, then an
            // Int mask and the marker.
            val localConstructor: Constructor<VideoUploadToken> = constructorRef ?: VideoUploadToken::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // The mask passed here has bit 3 set, so the constructor ignores the placeholder
            // expireTime and uses the declared default, while null fills the marker slot.
            localConstructor.newInstance(
                videoUploadToken
                    ?: throw Util.missingProperty("videoUploadToken", "videoUploadToken", reader),
                videoId
                    ?: throw Util.missingProperty("videoId", "videoId", reader),
                serviceId
                    ?: throw Util.missingProperty("serviceId", "serviceId", reader),
                expireTime,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VideoUploadToken?) {
        // Writing a null token is rejected here; callers that need it must use nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All four fields are always written, in the same order as the options names.
        writer.beginObject()
        writer.name("videoUploadToken")
        stringAdapter.toJson(writer, value.videoUploadToken)
        writer.name("videoId")
        stringAdapter.toJson(writer, value.videoId)
        writer.name("serviceId")
        intAdapter.toJson(writer, value.serviceId)
        writer.name("expireTime")
        longAdapter.toJson(writer, value.expireTime)
        writer.endObject()
    }
}
