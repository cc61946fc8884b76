/*
 * Converts VideoWatchBody to and from a JSON object whose keys match its ten properties. Reading
 * walks the object once. Each key is matched against a fixed name table, its value goes into a
 * local, and that field's bit is cleared in an int mask. If every key was seen, the primary
 * constructor is called. Otherwise the mask goes to the defaults constructor, found by reflection
 * and cached, so omitted keys take the class defaults.
 */
package co.valmetro.evlera.base.model.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoWatchBodyJsonAdapter(moshi: Moshi) : JsonAdapter<VideoWatchBody>() {
    /**
     * Index order here is what selectName reports, so it must stay aligned with the when branches
     * and with the mask bit each branch clears (index n clears 1 shl n).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "communityId", "mediaType", "postId",
            "videoId", "time", "hasProduct", "membershipOnly", "mediaTime", "productIds")

    /**
     * Each delegate adapter is fetched from moshi once, when this adapter is built. It is then
     * shared by every field of that type, and the Long and Boolean ones use the primitive types.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sessionId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "communityId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasProduct")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "productIds")

    @Volatile
    private var constructorRef: Constructor<VideoWatchBody>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("VideoWatchBody").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoWatchBody {
        var sessionId: String? = null
        // Long and Boolean locals start as boxed zero or false, not null. The reflective call
        // passes them to primitive parameters, which cannot unbox a null even when the mask says
        // to ignore the value.
        var communityId: Long? = 0
        var mediaType: String? = null
        var postId: String? = null
        var videoId: Long? = 0
        var time: Long? = 0
        var hasProduct: Boolean? = false
        var membershipOnly: Boolean? = false
        var mediaTime: Long? = 0
        var productIds: List<String>? = null
        // All bits set means every field still awaits its default, and each key read clears its
        // own bit among the lowest ten.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values. A repeated known
                    // key just overwrites the local, and clearing its bit again changes nothing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws here instead of falling back to the default, since none
                    // of these properties is nullable.
                    sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                            "sessionId", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    communityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityId",
                            "communityId", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    mediaType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaType",
                            "mediaType", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    postId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postId",
                            "postId", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    videoId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId",
                            "videoId", reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
                            reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    hasProduct = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasProduct", "hasProduct", reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    membershipOnly = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("membershipOnly", "membershipOnly", reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    mediaTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaTime",
                            "mediaTime", reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    productIds = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productIds", "productIds", reader)
                    mask = mask and 512.inv()
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with only the low ten bits cleared, so it matches exactly when all ten keys
        // appeared. Reading just sessionId and videoId gives -1 and not 1 and not 16 = -18, so
        // that case takes the reflective branch.
        if (mask == -1024) {
            // All parameters with defaults are set, invoke the constructor directly
            return VideoWatchBody(
                    sessionId = sessionId!!,
                    communityId = communityId!!,
                    mediaType = mediaType!!,
                    postId = postId!!,
                    videoId = videoId!!,
                    time = time!!,
                    hasProduct = hasProduct!!,
                    membershipOnly = membershipOnly!!,
                    mediaTime = mediaTime!!,
                    productIds = productIds!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VideoWatchBody> = this.constructorRef ?:
                    VideoWatchBody::class.java.getDeclaredConstructor(String::class.java,
                            Long::class.javaPrimitiveType, String::class.java, String::class.java,
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Later reads with missing keys reuse this instead of calling
                        // getDeclaredConstructor again.
                        this.constructorRef = it
                    }
            // Absent String and List locals are still null here. That is harmless because their
            // mask bits are set and the constructor substitutes the declared defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(sessionId, communityId, mediaType, postId, videoId, time,
                    hasProduct, membershipOnly, mediaTime, productIds, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VideoWatchBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including those still at their defaults, so reading this
        // output back always takes the direct-constructor path.
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("mediaType")
        stringAdapter.toJson(writer, value_.mediaType)
        writer.name("postId")
        stringAdapter.toJson(writer, value_.postId)
        writer.name("videoId")
        longAdapter.toJson(writer, value_.videoId)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("hasProduct")
        booleanAdapter.toJson(writer, value_.hasProduct)
        writer.name("membershipOnly")
        booleanAdapter.toJson(writer, value_.membershipOnly)
        writer.name("mediaTime")
        longAdapter.toJson(writer, value_.mediaTime)
        writer.name("productIds")
        listOfStringAdapter.toJson(writer, value_.productIds)
        writer.endObject()
    }
}
