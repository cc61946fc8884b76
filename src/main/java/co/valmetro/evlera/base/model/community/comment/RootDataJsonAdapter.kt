/*
 * Converts RootData to and from a JSON object with Moshi, using one delegate adapter per field
 * type. fromJson reads keys in any order, skips unknown ones, rejects an explicit null for any
 * non-nullable field, and records in a bitmask which fields appeared. When all ten appeared it
 * calls the ordinary constructor; otherwise it passes the mask to the Kotlin defaults constructor
 * so absent fields take their declared defaults. toJson writes all ten fields in declaration
 * order.
 */
package co.valmetro.evlera.base.model.community.comment

import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.BlindType
import co.valmetro.evlera.base.model.community.post.PostAvailableAction
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.base.model.community.post.SectionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RootDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RootData>() {
    /**
     * selectName returns the index of a name in this list, and fromJson's when branches and mask
     * bits follow the same order, so reordering these names without reordering those breaks the
     * mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("postId",
        "sectionType", "postType", "blindType", "url", "body", "author", "commentId",
        "membershipOnly", "availableActions")

    /**
     * Shared by postId, url, body and commentId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "postId")

    private val sectionTypeAdapter: JsonAdapter<SectionType> =
        moshi.adapter<SectionType>(SectionType::class.java, emptySet(), "sectionType")

    private val postTypeAdapter: JsonAdapter<PostType> = moshi.adapter<PostType>(PostType::class.java,
        emptySet(), "postType")

    private val blindTypeAdapter: JsonAdapter<BlindType> =
        moshi.adapter<BlindType>(BlindType::class.java, emptySet(), "blindType")

    /**
     * This adapter and the list adapter below are the only ones whose JSON null is kept instead of
     * rejected.
     */
    private val nullableMemberAdapter: JsonAdapter<Member?> = moshi.adapter<Member?>(Member::class.java,
        emptySet(), "author")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "membershipOnly")

    private val nullableListOfPostAvailableActionAdapter: JsonAdapter<List<PostAvailableAction>?> =
        moshi.adapter<List<PostAvailableAction>?>(Types.newParameterizedType(List::class.java,
            PostAvailableAction::class.java), emptySet(), "availableActions")

    @Volatile
    private var constructorRef: Constructor<RootData>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("RootData").append(')')
    }

    override fun fromJson(reader: JsonReader): RootData {
        // Locals start null so a missing field stays distinguishable; the mask, not these values,
        // later decides which ones are real.
        var postId: String? = null
        var sectionType: SectionType? = null
        var postType: PostType? = null
        var blindType: BlindType? = null
        var url: String? = null
        var body: String? = null
        var author: Member? = null
        var commentId: String? = null
        var membershipOnly: Boolean? = false
        var availableActions: List<PostAvailableAction>? = null

        // All 32 bits set; reading a field clears its bit, postId bit 0 through availableActions
        // bit 9, and a bit still set later tells the defaults constructor to use that parameter's
        // default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; clearing an already cleared bit changes
            // nothing.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws an error naming the field, rather than falling back
                    // to the default.
                    postId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("postId", "postId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    sectionType = sectionTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sectionType", "sectionType", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    postType = postTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("postType", "postType", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    blindType = blindTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("blindType", "blindType", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    body = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("body", "body", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    // An explicit null still clears the bit, so the result holds null taken from
                    // the JSON rather than the default.
                    author = nullableMemberAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    commentId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("commentId", "commentId", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    // The local starts as false, but only the mask decides whether that value or
                    // the declared default is used.
                    membershipOnly = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("membershipOnly", "membershipOnly",
                                    reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    availableActions = nullableListOfPostAvailableActionAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown key: both name and value are consumed so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with bits 0 to 9 cleared, meaning all ten keys were read, so every !!
        // below follows a read that already rejected null. With only postId and body present the
        // mask is 0xffffffde, and the else branch runs instead.
        if (mask == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RootData(
                postId = postId!!,
                sectionType = sectionType!!,
                postType = postType!!,
                blindType = blindType!!,
                url = url!!,
                body = body!!,
                author = author,
                commentId = commentId!!,
                membershipOnly = membershipOnly!!,
                availableActions = availableActions
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RootData> = this.constructorRef ?:
                    RootData::class.java.getDeclaredConstructor(String::class.java,
                            SectionType::class.java, PostType::class.java, BlindType::class.java,
                            String::class.java, String::class.java,
                            Member::class.java, String::class.java,
                            Boolean::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Arguments are the ten fields, then the mask, then null for the marker parameter; for
            // each bit still set the constructor uses the default, so null locals of absent fields
            // never reach the non-null properties.
            return localConstructor.newInstance(
                postId,
                sectionType,
                postType,
                blindType,
                url,
                body,
                author,
                commentId,
                membershipOnly,
                availableActions,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RootData?) {
        // A null RootData is refused; the message points to nullSafe() for writing null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every field is written on each call, in the same order as options, whether or not it
        // holds its default.
        writer.beginObject()
        writer.name("postId")
        stringAdapter.toJson(writer, value_.postId)
        writer.name("sectionType")
        sectionTypeAdapter.toJson(writer, value_.sectionType)
        writer.name("postType")
        postTypeAdapter.toJson(writer, value_.postType)
        writer.name("blindType")
        blindTypeAdapter.toJson(writer, value_.blindType)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("author")
        nullableMemberAdapter.toJson(writer, value_.author)
        writer.name("commentId")
        stringAdapter.toJson(writer, value_.commentId)
        writer.name("membershipOnly")
        booleanAdapter.toJson(writer, value_.membershipOnly)
        writer.name("availableActions")
        nullableListOfPostAvailableActionAdapter.toJson(writer, value_.availableActions)
        writer.endObject()
    }
}
