/*
 * Converts Content to and from JSON and hands the nested post object to Moshi's Post adapter.
 * fromJson tracks in a two-bit mask whether resourceId and slotIndex appeared. post has no bit,
 * because it is required, so a missing post throws on either construction path. When both
 * defaulted fields are present, fromJson calls the constructor directly; otherwise the reflective
 * defaults constructor fills in the gaps.
 */
package co.valmetro.evlera.base.model.home

import co.valmetro.evlera.base.model.community.post.Post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

/**
 * JsonAdapter для {@link Content}.
 */
@Suppress("unused", "UNCHECKED_CAST", "ClassName")
class ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Content>() {

    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "slotIndex",
            "post")

    /**
     * Nullable adapter, so an explicit JSON null for resourceId is accepted and still counts as
     * present.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "resourceId")

    /**
     * Integer.TYPE is the primitive int type, matching the Int constructor parameter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "slotIndex")

    private val postAdapter: JsonAdapter<Post> = moshi.adapter(Post::class.java, emptySet(), "post")

    @Volatile
    private var constructorRef: Constructor<Content>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Content").append(')')
    }

    override fun fromJson(reader: JsonReader): Content {
        var resourceId: String? = null
        // The placeholder 0 keeps the primitive int argument non-null in the reflective call when
        // slotIndex is absent; mask bit 2 then makes the constructor use its default.
        var slotIndex: Int? = 0
        var post: Post? = null
        // Only bit 1 (resourceId) and bit 2 (slotIndex) are ever cleared here.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 even when the value read is null, so an explicit null is passed
                    // on as given rather than defaulted.
                    mask = mask and 1.inv()
                }
                1 -> {
                    slotIndex = intAdapter.fromJson(reader)
                    if (slotIndex == null) {
                        throw Util.unexpectedNull("slotIndex", "slotIndex", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    post = postAdapter.fromJson(reader)
                    if (post == null) {
                        throw Util.unexpectedNull("post", "post", reader)
                    }
                    // post has no default, so it has no bit in the mask
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared, meaning both defaulted fields were present.
        if (mask == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            return Content(
                resourceId = resourceId,
                slotIndex = slotIndex!!,
                post = post ?: throw Util.missingProperty("post", "post",
                        reader)
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor = this.constructorRef ?:
            Content::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE,
                Post::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
        }
        // If only post is present the mask stays -1, and resourceId and slotIndex take their
        // defaults, null and 0; post is still checked because the constructor has no default for
        // it.
        return localConstructor.newInstance(
            resourceId,
            slotIndex,
            post ?: throw Util.missingProperty("post", "post", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Content?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written each time; resourceId goes through the nullable adapter, so a
        // null value is handed to the writer as null.
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("slotIndex")
        intAdapter.toJson(writer, value_.slotIndex)
        writer.name("post")
        postAdapter.toJson(writer, value_.post)
        writer.endObject()
    }
}
