/*
 * Converts History to and from JSON objects with Moshi, using one shared Long adapter and one
 * String adapter for the seven properties. fromJson matches names by index against a fixed option
 * list and records in a bit mask which properties appeared. It then builds the object through the
 * primary constructor when all seven were present, or through the Kotlin default-argument
 * constructor so that absent ones keep their declared defaults. toJson writes all seven properties
 * in declaration order.
 */
package co.valmetro.evlera.base.model.community.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/** ADAPTER NAME: HistoryJsonAdapter */
class HistoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<History>() {
    @Volatile
    private var constructorRef: Constructor<History>? = null

    /**
     * The order of these names fixes the indices selectName returns, and the when branches and
     * mask bits in fromJson rely on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "communityId",
            "videoId",
            "postId",
            "mediaType",
            "joinTimestamp",
            "mediaTime",
            "playTime",
        )

    /**
     * One adapter for the primitive long type serves all five Long properties.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "communityId",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "postId")

    /**
     * 29 is the exact length of "GeneratedJsonAdapter(History)".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("History").append(')')
    }

    @Suppress("UNCHECKED_CAST", "SuspiciousIndentation")
    override fun fromJson(reader: JsonReader): History {
        // A cleared bit marks a property that was read from the JSON
        var mask: Int = -1
        // Longs start at 0L and Strings at null; these placeholders reach the constructor only for
        // absent properties, whose mask bits tell it to use the declared defaults instead.
        var communityId: Long? = 0L
        var videoId: Long? = 0L
        var postId: String? = null
        var mediaType: String? = null
        var joinTimestamp: Long? = 0L
        var mediaTime: Long? = 0L
        var playTime: Long? = 0L
        val localOptions = options
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(localOptions)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // JSON do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any property throws instead of falling back to the
                    // default; a repeated key overwrites the earlier value and leaves its bit
                    // cleared.
                    communityId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("communityId", "communityId", reader)
                    // Bit i stands for option i; for example, reading communityId clears bit 0,
                    // which turns -1 into -2.
                    mask = mask and 0b0000001.inv()
                }
                1 -> {
                    videoId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("videoId", "videoId", reader)
                    mask = mask and 0b0000010.inv()
                }
                2 -> {
                    postId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("postId", "postId", reader)
                    mask = mask and 0b0000100.inv()
                }
                3 -> {
                    mediaType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mediaType", "mediaType", reader)
                    mask = mask and 0b0001000.inv()
                }
                4 -> {
                    joinTimestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("joinTimestamp", "joinTimestamp", reader)
                    mask = mask and 0b0010000.inv()
                }
                5 -> {
                    mediaTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mediaTime", "mediaTime", reader)
                    mask = mask and 0b0100000.inv()
                }
                6 -> {
                    playTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playTime", "playTime", reader)
                    mask = mask and 0b1000000.inv()
                }
            }
        }
        reader.endObject()

        // -128: all seven properties were present
        if (mask == -128) {
            // Each bit is cleared only after a non-null value has been stored, so these assertions
            // and casts cannot fail here.
            return History(
                communityId = communityId!!,
                videoId = videoId!!,
                postId = postId as String,
                mediaType = mediaType as String,
                joinTimestamp = joinTimestamp!!,
                mediaTime = mediaTime!!,
                playTime = playTime!!,
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor: Constructor<History> =
                this.constructorRef ?:
                    History::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
            // The mask's set bits name the properties to default; for example, if only postId was
            // missing, mask is -128 | 0b100 = -124, and the trailing null fills the
            // DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                communityId,
                videoId,
                postId,
                mediaType,
                joinTimestamp,
                mediaTime,
                playTime,
                mask,
                null,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(
        writer: JsonWriter,
        value_: History?,
    ) {
        // Null is rejected here; wrapping the adapter with nullSafe() makes it write a JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // Default values are written like any other value, so an object parsed with missing fields
        // is written back out with all seven keys.
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("videoId")
        longAdapter.toJson(writer, value_.videoId)
        writer.name("postId")
        stringAdapter.toJson(writer, value_.postId)
        writer.name("mediaType")
        stringAdapter.toJson(writer, value_.mediaType)
        writer.name("joinTimestamp")
        longAdapter.toJson(writer, value_.joinTimestamp)
        writer.name("mediaTime")
        longAdapter.toJson(writer, value_.mediaTime)
        writer.name("playTime")
        longAdapter.toJson(writer, value_.playTime)
        writer.endObject()
    }
}
