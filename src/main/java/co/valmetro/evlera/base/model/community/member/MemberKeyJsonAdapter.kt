/*
 * Converts MemberKey to and from a JSON object with the fields userId and memberType, delegating
 * each value to a Moshi adapter. Reading records which fields appeared in a bit mask. If both
 * appeared, it calls the constructor directly; otherwise it calls a four-argument constructor
 * reflectively, passing the mask. That constructor is looked up once and cached. Writing needs a
 * non-null value and always emits both fields in the same order.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MemberKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MemberKey>() {
    /**
     * The name order fixes the indices that selectName returns: userId is 0 and memberType is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "memberType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "userId")

    private val memberTypeAdapter: JsonAdapter<MemberType> =
            moshi.adapter(MemberType::class.java, emptySet(), "memberType")

    /**
     * Volatile makes a constructor cached by one thread visible to others. If two threads race,
     * each just looks it up.
     */
    @Volatile
    private var constructorRef: Constructor<MemberKey>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("MemberKey").append(')')
    }

    override fun fromJson(reader: JsonReader): MemberKey {
        var userId = 0L
        var memberType: MemberType? = null
        // Every bit starts set, and reading a field clears its bit: bit 0 for userId, bit 1 for
        // memberType. With both fields read, -1 becomes 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // userId
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // memberType
                    memberType = memberTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberType",
                            "memberType", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any missing field leaves its bit set. Reading only userId leaves 0xfffffffe, which takes
        // the reflective branch.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MemberKey(
                userId = userId,
                memberType = memberType as MemberType,
            )
        } else {
            // Reflectively invoke the synthetic constructor
            val localConstructor = constructorRef ?: MemberKey::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    MemberType::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                userId,
                memberType,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MemberKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.name("memberType")
        memberTypeAdapter.toJson(writer, value_.memberType)
        writer.endObject()
    }
}
