/*
 * Converts NoticeCommunityJoin to and from a two-key JSON object with Moshi. fromJson records in a
 * bit mask which of communityId and noticeId appeared. It uses that mask to choose between the
 * direct constructor and a cached reflected one that supplies -1 for whichever id is absent.
 * toJson writes both ids unconditionally.
 */
package co.valmetro.evlera.base.model.community.notice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NoticeCommunityJoinJsonAdapter(moshi: Moshi) : JsonAdapter<NoticeCommunityJoin>() {
    /**
     * Positions 0 and 1 in this list match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("communityId",
            "noticeId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "communityId")

    /**
     * Filled the first time an object is missing a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<NoticeCommunityJoin>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NoticeCommunityJoin").append(')')
    }

    override fun fromJson(reader: JsonReader): NoticeCommunityJoin {
        // Bit 0x1 tracks communityId and bit 0x2 tracks noticeId; both start set, which means
        // absent.
        var mask0 = -1
        var communityId: Long? = 0L
        var noticeId: Long? = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    communityId = longAdapter.fromJson(reader)
                    // An explicit JSON null is an error, unlike an absent key, which falls back to
                    // -1.
                    if (communityId == null) {
                        throw Util.unexpectedNull("communityId", "communityId", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    noticeId = longAdapter.fromJson(reader)
                    if (noticeId == null) {
                        throw Util.unexpectedNull("noticeId", "noticeId", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has only the two low bits clear, so both ids were read.
        if (mask0 == 0xfffffffc.toInt()) {
            return NoticeCommunityJoin(
                    communityId = communityId!!,
                    noticeId = noticeId!!
            )
        } else {
            // Example: an object with only noticeId 7 leaves mask0 at 0xfffffffe. Bit 0x1 is still
            // set, so the default-argument constructor uses -1 for communityId and returns
            // NoticeCommunityJoin(-1, 7).
            val localConstructor: Constructor<NoticeCommunityJoin> = this.constructorRef ?:
            NoticeCommunityJoin::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                    communityId,
                    noticeId,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NoticeCommunityJoin?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("noticeId")
        longAdapter.toJson(writer, value_.noticeId)
        writer.endObject()
    }
}
