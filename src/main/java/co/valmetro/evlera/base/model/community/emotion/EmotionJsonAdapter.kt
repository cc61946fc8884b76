/*
 * Converts Emotion to and from JSON objects keyed by its five property names. fromJson accepts the
 * fields in any order and records in a bit mask which ones appeared. If all five appeared it calls
 * the primary constructor; otherwise it calls Kotlin's synthetic defaults constructor, so missing
 * fields take their declared defaults. toJson writes all five names in a fixed order, using child
 * adapters taken from the Moshi instance given at construction.
 */
package co.valmetro.evlera.base.model.community.emotion

import co.valmetro.evlera.base.model.community.member.Member
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Reads and writes [Emotion] as JSON.  */
class EmotionJsonAdapter(moshi: Moshi) : JsonAdapter<Emotion>() {
    /**
     * Order here sets the index selectName returns, from 0 for emotionId to 4 for author, and the
     * when branches in fromJson match it.
     */
    private val options = JsonReader.Options.of("emotionId", "parentId", "type", "createdAt",
    "author")

    /**
     * Shared by the three String fields; a JSON null read through it makes fromJson throw.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "emotionId")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "createdAt")

    /**
     * A null from this adapter is kept, since author is nullable.
     */
    private val nullableMemberAdapter = moshi.adapter<Member?>(Member::class.java, emptySet(),
    "author")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Emotion").append(')')
    }

    /**
     * Defaults constructor, looked up by reflection on the first partial read and then reused;
     * concurrent first reads may each look it up, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<Emotion>? = null

    override fun fromJson(reader: JsonReader): Emotion {
        var emotionId: String? = null
        var parentId: String? = null
        var type: String? = null
        // Starts at 0L rather than null so the reflective call can pass a primitive long when the
        // field is absent; the still-set bit then makes the default apply.
        var createdAt: Long? = 0L
        var author: Member? = null
        // A set bit i means parameter i has not been read; all bits start set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming both the name and the value keeps the reader positioned at the
                    // next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null raises a JsonDataException naming the field instead of
                    // falling back to the default.
                    emotionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("emotionId", "emotionId", reader)
                    // Clears bit 0; branches 1 to 4 clear bits 1 to 4 in the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    parentId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("parentId", "parentId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    createdAt = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("createdAt", "createdAt", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // The bit is cleared even when the value is null, so an explicit null is kept
                    // as null.
                    author = nullableMemberAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Reading all five fields clears the low five bits, since -1 and not 0x1f gives
        // 0xffffffe0; on this path the !! checks cannot fail.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, call the constructor directly
            return Emotion(
                emotionId!!,
                parentId!!,
                type!!,
                createdAt!!,
                author
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                Emotion::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Member::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it }
            // Absent fields are passed as placeholders, and their set bits make the constructor
            // use the defaults; the trailing null fills the marker slot. Example: with only type
            // present, mask0 is 0xfffffffb, so every field except type takes its default.
            return localConstructor.newInstance(
                emotionId,
                parentId,
                type,
                createdAt,
                author,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Emotion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("emotionId")
        stringAdapter.toJson(writer, value.emotionId)
        writer.name("parentId")
        stringAdapter.toJson(writer, value.parentId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("createdAt")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("author")
        nullableMemberAdapter.toJson(writer, value.author)
        writer.endObject()
    }
}
