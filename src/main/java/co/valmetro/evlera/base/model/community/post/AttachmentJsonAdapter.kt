/*
 * Converts Attachment to and from JSON with Moshi, handing each of the three map fields to a map
 * adapter obtained once from the Moshi instance. fromJson records which keys appeared in a bit
 * mask. It then chooses between the primary constructor and Kotlin's synthetic defaults
 * constructor, which it looks up by reflection and caches. toJson always writes all three keys.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AttachmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Attachment>() {
    /**
     * Key order fixes the indexes that selectName returns: 0 for photo, 1 for video and 2 for
     * snippet.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "photo",
        "video",
        "snippet"
    )
    private val nullableMapOfStringPhotoAdapter = moshi.adapter<Map<String, Photo>>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Photo::class.java
        ),
        emptySet(),
        "photo"
    )
    private val nullableMapOfStringVideoAdapter = moshi.adapter<Map<String, Video>>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Video::class.java
        ),
        emptySet(),
        "video"
    )
    private val nullableMapOfStringSnippetAdapter = moshi.adapter<Map<String, Snippet>>(
        Types.newParameterizedType(
            MutableMap::class.java, String::class.java, Snippet::class.java
        ),
        emptySet(),
        "snippet"
    )

    @Volatile
    private var constructorRef: Constructor<Attachment>? = null
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Attachment").append(')')
    }

    override fun fromJson(reader: JsonReader): Attachment {
        var photo: Map<String, Photo>? = null
        var video: Map<String, Video>? = null
        var snippet: Map<String, Snippet>? = null
        // All bits start set. Bit 0, 1 or 2 is cleared when photo, video or snippet is read, so a
        // bit that is still set marks a parameter that should take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    photo = nullableMapOfStringPhotoAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    video = nullableMapOfStringVideoAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    snippet = nullableMapOfStringSnippetAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    // Keys outside the options are skipped together with their values, so extra
                    // JSON fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared, so every key was present and the plain
        // constructor is enough.
        if (mask == 0xfffffff8.toInt()) {
            return Attachment(
                photo,
                video,
                snippet
            )
        }
        val localConstructor: Constructor<Attachment> = this.constructorRef
            ?: Attachment::class.java.getDeclaredConstructor(
                Map::class.java,
                Map::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).apply { this@AttachmentJsonAdapter.constructorRef = this }
        // Passes the mask so that set bits select the declared defaults. Example: JSON with only
        // photo leaves the mask at 0xfffffffe, so video and snippet take their defaults, and both
        // defaults here are null.
        return localConstructor.newInstance(
            photo,
            video,
            snippet,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Attachment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photo")
        nullableMapOfStringPhotoAdapter.toJson(writer, value_.photo)
        writer.name("video")
        nullableMapOfStringVideoAdapter.toJson(writer, value_.video)
        writer.name("snippet")
        nullableMapOfStringSnippetAdapter.toJson(writer, value_.snippet)
        writer.endObject()
    }
}
