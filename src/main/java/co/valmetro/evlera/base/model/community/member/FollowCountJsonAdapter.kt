/*
 * Converts FollowCount objects to and from JSON with the keys "followerCount" and
 * "followingCount". A single Moshi Long adapter handles both values. fromJson marks the keys it
 * reads in a bitmask. If both keys appear it calls the constructor directly; otherwise it uses a
 * cached, reflectively found defaults constructor that fills in the missing counts. toJson writes
 * both keys every time.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FollowCountJsonAdapter(moshi: Moshi) : JsonAdapter<FollowCount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("followerCount", "followingCount")
    /**
     * Both fields are Long, so this one adapter serves both keys.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "followerCount")

    @Volatile
    private var constructorRef: Constructor<FollowCount>? = null

    override fun toString(): String {
        val t = StringBuilder(33).append("GeneratedJsonAdapter(").append("FollowCount").append(')').toString()
        return t
    }

    override fun fromJson(reader: JsonReader): FollowCount {
        var followerCount: Long? = 0
        var followingCount: Long? = 0
        // Bit 0 stands for followerCount and bit 1 for followingCount. For example, if only
        // followingCount is read, the mask is -1 and ~2 = -3; bit 0 stays set, so followerCount
        // takes its default of 0.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws instead of using the default, which only applies
                    // when the key is absent.
                    followerCount = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followerCount", "followerCount", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    followingCount = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followingCount", "followingCount", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // Both fields were read: no defaults needed
        if (mask == (3.inv())) return FollowCount(followerCount!!, followingCount!!)

        // The result is cached after the first partial payload, so later calls skip the
        // reflection.
        val localConstructor = this.constructorRef ?: FollowCount::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        return localConstructor.newInstance(followerCount, followingCount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: FollowCount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("followerCount")
        this.longAdapter.toJson(writer, value.followerCount)
        writer.name("followingCount")
        this.longAdapter.toJson(writer, value.followingCount)
        writer.endObject()
    }
}
