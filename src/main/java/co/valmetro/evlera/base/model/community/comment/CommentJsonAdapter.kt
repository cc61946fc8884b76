/*
 * Converts Comment objects to and from JSON objects keyed by fifteen field names, handing each
 * value to a Moshi adapter looked up once in the constructor. While reading, a bit mask tracks
 * which keys appeared. When all fifteen are present it calls the Comment constructor directly;
 * otherwise it calls, through reflection, a constructor that fills in defaults for the missing
 * keys, and caches that constructor in constructorRef. Writing emits every field in a fixed order.
 * A nested latestArtistComment passes through the adapter Moshi returns for Comment, so nesting
 * recurses.
 */
package co.valmetro.evlera.base.model.community.comment

import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.BlindType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentJsonAdapter(moshi: Moshi) : JsonAdapter<Comment>() {
    /**
     * The index of each name here is the case number selectName returns in fromJson and the bit
     * position cleared in the mask, so this order must match both the when branches and the
     * constructor parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("commentId", "body",
        "searchedBody", "writtenIn", "author", "root", "parent", "createdAt",
        "hasArtistReaction", "blindType", "commentCount", "viewerEmotionId",
        "availableActions", "emotionCount", "latestArtistComment")
    /**
     * One non-null String adapter serves all four required text fields, and fromJson turns a JSON
     * null for any of them into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "commentId")
    private val nullableMemberAdapter: JsonAdapter<Member?> =
        moshi.adapter(Member::class.java, emptySet(), "author")
    private val nullableRootAdapter: JsonAdapter<Root?> = moshi.adapter(Root::class.java,
        emptySet(), "root")
    private val nullableParentAdapter: JsonAdapter<Parent?> = moshi.adapter(Parent::class.java,
        emptySet(), "parent")
    /**
     * Shared by createdAt, commentCount and emotionCount.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "createdAt")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hasArtistReaction")
    private val blindTypeAdapter: JsonAdapter<BlindType> = moshi.adapter(BlindType::class.java,
        emptySet(), "blindType")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "viewerEmotionId")
    private val nullableListOfCommentAvailableActionsAdapter: JsonAdapter<List<CommentAvailableActions>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CommentAvailableActions::class.java), emptySet(),
        "availableActions")
    /**
     * Looked up for Comment itself, so a latestArtistComment object is read and written with the
     * same field rules, to any depth the JSON nests.
     */
    private val nullableCommentAdapter: JsonAdapter<Comment?> = moshi.adapter(Comment::class.java,
        emptySet(), "latestArtistComment")

    /**
     * The defaults-taking constructor is found by reflection the first time a key is missing and
     * is then reused. It is volatile so that a reference stored by one thread is seen by others,
     * though concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Comment>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Comment)"
    }

    /**
     * Reads one JSON object whose keys may come in any order and any of which may be missing,
     * since completeness is decided only after endObject.
     */
    override fun fromJson(reader: JsonReader): Comment {
        reader.beginObject()

        // Starts with every bit set; each key read clears its own bit, so set bits among the low
        // fifteen mark keys absent from the JSON.
        var mask = -1
        var commentId: String? = null
        var body: String? = null
        var searchedBody: String? = null
        var writtenIn: String? = null
        var author: Member? = null
        var root: Root? = null
        var parent: Parent? = null
        // Primitive-typed fields start at 0L or false so they can be passed to the reflective
        // constructor even when absent; there the set mask bit makes the constructor use its own
        // default instead.
        var createdAt: Long? = 0L
        var hasArtistReaction: Boolean? = false
        var blindType: BlindType? = null
        var commentCount: Long? = 0L
        var viewerEmotionId: String? = null
        var availableActions: List<CommentAvailableActions>? = null
        var emotionCount: Long? = 0L
        var latestArtistComment: Comment? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName did not consume an unknown name, so the name is skipped before
                    // its value; unknown keys never touch the mask.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field throws at once, and a key that appears
                    // twice is read again so the later value wins.
                    commentId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "commentId", "commentId", reader)
                    mask = mask and ((1 shl 0).inv())
                }
                1 -> {
                    body = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "body", "body", reader)
                    mask = mask and ((1 shl 1).inv())
                }
                2 -> {
                    searchedBody = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "searchedBody", "searchedBody", reader)
                    mask = mask and ((1 shl 2).inv())
                }
                3 -> {
                    writtenIn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "writtenIn", "writtenIn", reader)
                    mask = mask and ((1 shl 3).inv())
                }
                4 -> {
                    // An explicit null still clears the bit, so a null author in the JSON is kept
                    // rather than replaced by a default.
                    author = nullableMemberAdapter.fromJson(reader)
                    mask = mask and ((1 shl 4).inv())
                }
                5 -> {
                    root = nullableRootAdapter.fromJson(reader)
                    mask = mask and ((1 shl 5).inv())
                }
                6 -> {
                    parent = nullableParentAdapter.fromJson(reader)
                    mask = mask and ((1 shl 6).inv())
                }
                7 -> {
                    createdAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "createdAt", "createdAt", reader)
                    mask = mask and ((1 shl 7).inv())
                }
                8 -> {
                    hasArtistReaction = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "hasArtistReaction", "hasArtistReaction", reader)
                    mask = mask and ((1 shl 8).inv())
                }
                9 -> {
                    blindType = blindTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "blindType", "blindType", reader)
                    mask = mask and ((1 shl 9).inv())
                }
                10 -> {
                    commentCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "commentCount", "commentCount", reader)
                    mask = mask and ((1 shl 10).inv())
                }
                11 -> {
                    viewerEmotionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and ((1 shl 11).inv())
                }
                12 -> {
                    availableActions = nullableListOfCommentAvailableActionsAdapter.fromJson(reader)
                    mask = mask and ((1 shl 12).inv())
                }
                13 -> {
                    emotionCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "emotionCount", "emotionCount", reader)
                    mask = mask and ((1 shl 13).inv())
                }
                14 -> {
                    latestArtistComment = nullableCommentAdapter.fromJson(reader)
                    mask = mask and ((1 shl 14).inv())
                }
            }
        }
        reader.endObject()
        // 0xffff8000 is the mask with bits 0 through 14 cleared, meaning all fifteen keys were
        // read, so the casts and !! below cannot fail. Example: JSON lacking only viewerEmotionId
        // leaves bit 11 set, giving mask 0xffff8800, which takes the reflective branch.
        if (mask == 0xffff8000.toInt()) {
            // All parameters
            return Comment(
                commentId = commentId as String,
                body = body as String,
                searchedBody = searchedBody as String,
                writtenIn = writtenIn as String,
                author = author,
                root = root,
                parent = parent,
                createdAt = createdAt!!,
                hasArtistReaction = hasArtistReaction!!,
                blindType = blindType as BlindType,
                commentCount = commentCount!!,
                viewerEmotionId = viewerEmotionId,
                availableActions = availableActions,
                emotionCount = emotionCount!!,
                latestArtistComment = latestArtistComment
            )
        } else {
            // Reflective variant
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: Comment::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Member::class.java,
                Root::class.java,
                Parent::class.java,
                java.lang.Long.TYPE,
                java.lang.Boolean.TYPE,
                BlindType::class.java,
                java.lang.Long.TYPE,
                String::class.java,
                List::class.java,
                java.lang.Long.TYPE,
                Comment::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Passes the values in declaration order, then the mask, whose set bits tell the
            // constructor which parameters take their default values, then null for the marker
            // parameter.
            return localConstructor.newInstance(
                commentId,
                body,
                searchedBody,
                writtenIn,
                author,
                root,
                parent,
                createdAt,
                hasArtistReaction,
                blindType,
                commentCount,
                viewerEmotionId,
                availableActions,
                emotionCount,
                latestArtistComment,
                mask,
                null
            )
        }
    }

    /**
     * Every field is written in the same order as the option names, including nullable ones, whose
     * null values pass through their nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value: Comment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commentId")
        stringAdapter.toJson(writer, value.commentId)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("searchedBody")
        stringAdapter.toJson(writer, value.searchedBody)
        writer.name("writtenIn")
        stringAdapter.toJson(writer, value.writtenIn)
        writer.name("author")
        nullableMemberAdapter.toJson(writer, value.author)
        writer.name("root")
        nullableRootAdapter.toJson(writer, value.root)
        writer.name("parent")
        nullableParentAdapter.toJson(writer, value.parent)
        writer.name("createdAt")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("hasArtistReaction")
        booleanAdapter.toJson(writer, value.hasArtistReaction)
        writer.name("blindType")
        blindTypeAdapter.toJson(writer, value.blindType)
        writer.name("commentCount")
        longAdapter.toJson(writer, value.commentCount)
        writer.name("viewerEmotionId")
        nullableStringAdapter.toJson(writer, value.viewerEmotionId)
        writer.name("availableActions")
        nullableListOfCommentAvailableActionsAdapter.toJson(writer, value.availableActions)
        writer.name("emotionCount")
        longAdapter.toJson(writer, value.emotionCount)
        writer.name("latestArtistComment")
        nullableCommentAdapter.toJson(writer, value.latestArtistComment)
        writer.endObject()
    }
}
