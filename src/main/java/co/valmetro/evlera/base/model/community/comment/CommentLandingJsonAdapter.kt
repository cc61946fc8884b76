/*
 * Reads and writes CommentLanding as a JSON object of four keys. communityId and postId are
 * required: a missing key throws missingProperty after the object closes, while an explicit null
 * throws unexpectedNull as soon as it is read. The two comment ids may be absent or null, and then
 * stay null. Unknown keys are skipped.
 */
package co.valmetro.evlera.base.model.community.comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommentLandingJsonAdapter(moshi: Moshi) : JsonAdapter<CommentLanding>() {
    private val options: JsonReader.Options = JsonReader.Options.of("communityId", "postId",
        "parentCommentId", "targetCommentId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "communityId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "postId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "parentCommentId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CommentLanding)"
    }

    override fun fromJson(reader: JsonReader): CommentLanding {
        reader.beginObject()

        // communityId starts as a nullable Long so that a missing key can be told apart from a
        // real value of 0.
        var communityId: Long? = null
        var postId: String? = null
        var parentCommentId: String? = null
        var targetCommentId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> communityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "communityId", "communityId", reader)
                1 -> postId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "postId", "postId", reader)
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                2 -> parentCommentId = nullableStringAdapter.fromJson(reader)
                3 -> targetCommentId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No mask is needed here because every constructor parameter is passed, so nothing falls
        // back to a default.
        return CommentLanding(
            communityId = communityId ?: throw Util.missingProperty("communityId",
                    "communityId", reader),
            postId = postId ?: throw Util.missingProperty("postId", "postId", reader),
            parentCommentId = parentCommentId,
            targetCommentId = targetCommentId
        )
    }

    /**
     * Writes all four keys in a fixed order, and null comment ids go through the nullable adapter
     * rather than being dropped here.
     */
    override fun toJson(writer: JsonWriter, value: CommentLanding?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("communityId")
        longAdapter.toJson(writer, value.communityId)
        writer.name("postId")
        stringAdapter.toJson(writer, value.postId)
        writer.name("parentCommentId")
        nullableStringAdapter.toJson(writer, value.parentCommentId)
        writer.name("targetCommentId")
        nullableStringAdapter.toJson(writer, value.targetCommentId)
        writer.endObject()
    }
}
