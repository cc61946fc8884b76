/*
 * Converts ArtistReaction to and from JSON through Moshi, delegating each field to its own
 * adapter. fromJson records in a bit mask which keys appeared. Only reactionType refuses an
 * explicit null. The other two accept null as a real value, and a present null still overrides the
 * default. When all three keys appear, the ordinary constructor is used. Otherwise, a cached
 * reflective constructor receives the mask and substitutes defaults for the missing fields.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.community.member.Member
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [ArtistReaction] with Moshi.
 */
class ArtistReactionJsonAdapter(moshi: Moshi) : JsonAdapter<ArtistReaction>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "reactionType",
        "reactionCount",
        "member"
    )

    private val reactionTypeAdapter: JsonAdapter<ReactionType> =
        moshi.adapter(ReactionType::class.java, emptySet(), "reactionType")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "reactionCount")
    private val nullableMemberAdapter: JsonAdapter<Member?> =
        moshi.adapter(Member::class.java, emptySet(), "member")

    @Volatile
    private var constructorRef: Constructor<ArtistReaction>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ArtistReaction" + ')'
    }

    override fun fromJson(reader: JsonReader): ArtistReaction {
        reader.beginObject()
        var reactionType: ReactionType? = null
        var reactionCount: Int? = null
        var member: Member? = null
        // Every bit starts set. Bits 0, 1 and 2 are cleared when reactionType, reactionCount and
        // member appear.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reactionType = reactionTypeAdapter.fromJson(reader)
                    // A null here would break the non-null property, so it throws instead of using
                    // COMMENT. COMMENT applies only when the key is absent.
                    if (reactionType == null) {
                        throw Util.unexpectedNull(
                            "reactionType",
                            "reactionType",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // "reactionCount": null stores null and still clears bit 1, so the result has
                    // a null count rather than the default 0.
                    reactionCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    member = nullableMemberAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 has the low three bits clear, meaning every key was seen. If reactionType is
        // missing, bit 0 stays set, null is passed for it below, and the constructor substitutes
        // COMMENT.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with reflection-supported defaults are present.
            ArtistReaction(
                reactionType = reactionType as ReactionType,
                reactionCount = reactionCount,
                member = member
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ArtistReaction> =
                constructorRef ?: ArtistReaction::class.java.getDeclaredConstructor(
                    ReactionType::class.java,
                    Int::class.javaObjectType, Member::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter the lookup above asked for. The mask
            // tells the constructor which arguments to replace with defaults.
            localConstructor.newInstance(reactionType, reactionCount, member, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArtistReaction?) {
        // A null object is rejected here. Only a caller that wraps the adapter with nullSafe() can
        // write a null value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("reactionType")
            reactionTypeAdapter.toJson(writer, value_.reactionType)
            name("reactionCount")
            nullableIntAdapter.toJson(writer, value_.reactionCount)
            name("member")
            nullableMemberAdapter.toJson(writer, value_.member)
            endObject()
        }
    }
}
