/*
 * Converts MediaHistoryDelete to and from JSON. fromJson matches each key by its index in options
 * and hands the value to a per-field adapter. It records in mask0 which parameters with defaults
 * were seen, then builds the object either directly or through the constructor that fills
 * defaults. toJson writes both fields back in a fixed order. The reflective constructor lookup is
 * cached in constructorRef and reused across calls.
 */
package co.valmetro.evlera.base.model.community.media.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException
import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class MediaHistoryDeleteJsonAdapter(moshi: Moshi) : JsonAdapter<MediaHistoryDelete>() {
    /**
     * The index order here fixes what selectName returns: 0 means communityId and 1 means
     * videoIds.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("communityId", "videoIds")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "communityId")

    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Long::class.javaObjectType
        ), emptySet(), "videoIds"
    )

    /**
     * Filled the first time the defaults path runs; volatile so other threads see the cached
     * value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaHistoryDelete>? = null

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("MediaHistoryDelete").append(')')
            .toString()
    }

    @kotlin.Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MediaHistoryDelete {
        var mediaCommunityId: Long? = null
        var mediaVideoIds: List<Long>? = null
        // Starts with all bits set; bit 0 is cleared once communityId appears, even with a JSON
        // null, so an absent key keeps the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mediaCommunityId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    mediaVideoIds = listOfLongAdapter.fromJson(reader)
                    // An explicit null is rejected here because videoIds is non-nullable; an
                    // absent key is caught later as a missing property.
                    if (mediaVideoIds == null) {
                        throw Util.unexpectedNull(
                            "videoIds",
                            "videoIds", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Equal only when bit 0 alone is cleared, meaning communityId was present;
        // {"videoIds":[1]} leaves mask0 at -1 and takes the else branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            MediaHistoryDelete(
                communityId = mediaCommunityId,
                videoIds = mediaVideoIds ?: throw Util.missingProperty(
                    "videoIds", "videoIds", reader
                )
            )
        } else {
            // Looks up the constructor that also takes a defaults bitmask and a marker; set bits
            // in mask0 tell it which arguments to replace with their declared defaults.
            val localConstructor: Constructor<MediaHistoryDelete> = this.constructorRef
                ?: MediaHistoryDelete::class.java
                    .getDeclaredConstructor(
                        Long::class.javaObjectType,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                mediaCommunityId,
                mediaVideoIds ?: throw Util.missingProperty(
                    "videoIds", "videoIds", reader
                ),
                mask0,
                null
            )
        }
    }

    @kotlin.Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: MediaHistoryDelete?) {
        // Nulls are refused; callers writing nullable values need the nullSafe wrapper named in
        // the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("communityId")
        nullableLongAdapter.toJson(writer, value.communityId)
        writer.name("videoIds")
        listOfLongAdapter.toJson(writer, value.videoIds)
        writer.endObject()
    }
}
