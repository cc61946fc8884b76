/*
 * Converts MediaGroupPosts to and from JSON with Moshi. fromJson matches known keys by index,
 * skips unknown ones, rejects explicit nulls, and records in a bitmask which fields were present,
 * while toJson always writes all five fields. When any field is absent, the object is built
 * through the data class's default-arguments constructor, which is found once by reflection and
 * cached in constructorRef.
 */
package co.valmetro.evlera.base.model.community.media

import co.valmetro.evlera.base.model.community.post.Post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class MediaGroupPostsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaGroupPosts>() {

    /**
     * Key order fixes the indexes selectName returns: 0 for packageVideo up to 4 for
     * nextPlayVideo, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("packageVideo", "packageImage",
            "relatedMedia", "lastLive", "nextPlayVideo")

    /**
     * One adapter serves all four List<Post> fields; the last argument only names the field in
     * Moshi's error messages.
     */
    private val listOfPostAdapter: JsonAdapter<List<Post>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Post::class.java), emptySet(), "packageVideo")

    private val postAdapter: JsonAdapter<Post> = moshi.adapter(Post::class.java, emptySet(),
            "nextPlayVideo")

    /**
     * Volatile so a constructor found on one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaGroupPosts>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MediaGroupPosts").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaGroupPosts {
        var packageVideo: List<Post>? = null
        var packageImage: List<Post>? = null
        var relatedMedia: List<Post>? = null
        var lastLive: List<Post>? = null
        var nextPlayVideo: Post? = null
        // Every bit starts set, and each field read clears its own bit (bit 0 packageVideo up to
        // bit 4 nextPlayVideo), so a low bit still set means that field was missing.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are dropped rather than treated as errors.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default
                    // empty list.
                    packageVideo = listOfPostAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("packageVideo", "packageVideo", reader)
                    mask = mask and 0b11111111111111111111111111111110.toInt()
                }
                1 -> {
                    packageImage = listOfPostAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("packageImage", "packageImage", reader)
                    mask = mask and 0b11111111111111111111111111111101.toInt()
                }
                2 -> {
                    relatedMedia = listOfPostAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("relatedMedia", "relatedMedia", reader)
                    mask = mask and 0b11111111111111111111111111111011.toInt()
                }
                3 -> {
                    lastLive = listOfPostAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lastLive", "lastLive", reader)
                    mask = mask and 0b11111111111111111111111111110111.toInt()
                }
                4 -> {
                    nextPlayVideo =
                            postAdapter.fromJson(reader) ?:
                                    throw Util.unexpectedNull("nextPlayVideo", "nextPlayVideo", reader)
                    mask = mask and 0b11111111111111111111111111101111.toInt()
                }
            }
        }
        reader.endObject()

        // All five low bits cleared means every field was present, so the primary constructor is
        // called directly; with only lastLive missing, the mask ends in 01000 and the reflective
        // branch is taken.
        if (mask == 0b11111111111111111111111111100000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return MediaGroupPosts(
                    packageVideo = packageVideo as List<Post>,
                    packageImage = packageImage as List<Post>,
                    relatedMedia = relatedMedia as List<Post>,
                    lastLive = lastLive as List<Post>,
                    nextPlayVideo = nextPlayVideo as Post)
        } else {
            // The default-arguments constructor takes the five values, the mask and a marker, and
            // uses the declared default for each field whose bit is still set, so the nulls passed
            // for missing fields are replaced.
            val localConstructor = constructorRef ?:
                MediaGroupPosts::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                        List::class.java, List::class.java, Post::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                    packageVideo,
                    packageImage,
                    relatedMedia,
                    lastLive,
                    nextPlayVideo,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, postsGroup: MediaGroupPosts?) {
        if (postsGroup == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Empty lists and nextPlayVideo are written too, so the output always carries the same
        // five keys that fromJson reads.
        writer.beginObject()
        writer.name("packageVideo")
        listOfPostAdapter.toJson(writer, postsGroup.packageVideo)

        writer.name("packageImage")
        listOfPostAdapter.toJson(writer, postsGroup.packageImage)

        writer.name("relatedMedia")
        listOfPostAdapter.toJson(writer, postsGroup.relatedMedia)

        writer.name("lastLive")
        listOfPostAdapter.toJson(writer, postsGroup.lastLive)

        writer.name("nextPlayVideo")
        postAdapter.toJson(writer, postsGroup.nextPlayVideo)
        writer.endObject()
    }

}
