/*
 * Converts Post objects to and from JSON objects using Moshi. At construction it resolves one
 * delegate adapter per distinct property type from the supplied Moshi, and fromJson and toJson
 * share those adapters. fromJson also relies on the options table, whose name order defines the
 * indexes that selectName returns. Reading fills one local per property and clears a bit in one of
 * two masks for each name seen. When every property was present, Post's primary constructor is
 * called directly; otherwise a default-argument constructor is found by reflection, cached in
 * constructorRef and used so that missing properties take their declared defaults. Writing emits
 * every property in one fixed order.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.extension.Extension
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.product.Product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Every moshi.adapter call below runs while this adapter is being built, so the given Moshi must
 * be able to supply adapters for all nested types; a failed lookup aborts construction.
 */
class PostJsonAdapter(moshi: Moshi) : JsonAdapter<Post>() {

    /**
     * Positions in this list are the case numbers in fromJson: attachment is 0 and artistReactions
     * is 35. Inserting, removing or reordering a name shifts every later index, so the when
     * branches and their mask bits must change with it. The 36 names fill all 32 bits of mask0
     * plus the low four bits of mask1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "attachment", "author", "title", "body", "plainBody", "searchedBody", "bookmarked",
            "commentCount", "community", "emotionCount", "viewerEmotionId", "membershipOnly",
            "exposeStatus", "extension", "products", "hideFromArtist", "lastModifierMember",
            "postId", "publishedAt", "postType", "sectionType", "createdAt", "summary", "url",
            "writtenIn", "restrictedCountries", "availableActions", "blindType", "locked",
            "rehearsal", "authorMomentPosts", "hasProduct", "maxCommentCount",
            "maxCommentCountReached", "shareUrl", "artistReactions",
        )

    /**
     * The trailing string in each moshi.adapter call is a property name that Moshi uses when
     * reporting a failed lookup. One adapter can serve several properties of the same type;
     * stringAdapter, for instance, serves title, url, shareUrl and every other String property.
     */
    private val nullableAttachmentAdapter: JsonAdapter<Attachment?> =
        moshi.adapter<Attachment?>(
            Attachment::class.java, emptySet(), "attachment"
        )

    /**
     * Shared by author and lastModifierMember, and both may decode to null.
     */
    private val nullableMemberAdapter: JsonAdapter<Member?> =
        moshi.adapter<Member?>(Member::class.java, emptySet(), "author")

    /**
     * Non-null String adapter used for all nine String properties; fromJson pairs each use with
     * unexpectedNull, so a JSON null becomes an error rather than a null field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * javaObjectType requests the boxed Boolean so that a JSON null is accepted; used for
     * bookmarked and hasProduct.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bookmarked")

    /**
     * Primitive long adapter shared by commentCount, emotionCount, publishedAt and createdAt; a
     * JSON null for any of them is rejected in fromJson.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "commentCount")

    private val nullableCommunityAdapter: JsonAdapter<Community?> =
        moshi.adapter<Community?>(Community::class.java, emptySet(), "community")

    /**
     * Primitive boolean adapter for membershipOnly, hideFromArtist, locked, rehearsal and
     * maxCommentCountReached; a JSON null for any of them is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "membershipOnly")

    private val exposeStatusAdapter: JsonAdapter<ExposeStatus> =
        moshi.adapter(ExposeStatus::class.java, emptySet(), "exposeStatus")

    private val nullableExtensionAdapter: JsonAdapter<Extension?> =
        moshi.adapter<Extension?>(Extension::class.java, emptySet(), "extension")

    /**
     * Types.newParameterizedType builds the List<Product> type so that Moshi resolves an element
     * adapter for Product. The two nullable list adapters below use the same pattern.
     */
    private val listOfProductAdapter: JsonAdapter<List<Product>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Product::class.java
        ), emptySet(), "products"
    )

    private val postTypeAdapter: JsonAdapter<PostType> =
        moshi.adapter(PostType::class.java, emptySet(), "postType")

    private val sectionTypeAdapter: JsonAdapter<SectionType> =
        moshi.adapter(SectionType::class.java, emptySet(), "sectionType")

    private val nullableSummaryAdapter: JsonAdapter<Summary?> =
        moshi.adapter<Summary?>(Summary::class.java, emptySet(), "summary")

    private val nullableRestrictCountryAdapter: JsonAdapter<RestrictCountry?> =
        moshi.adapter<RestrictCountry?>(
            RestrictCountry::class.java, emptySet(), "restrictedCountries"
        )

    private val nullableListOfPostAvailableActionAdapter: JsonAdapter<List<PostAvailableAction>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, PostAvailableAction::class.java
            ), emptySet(), "availableActions"
        )

    private val blindTypeAdapter: JsonAdapter<BlindType> =
        moshi.adapter(BlindType::class.java, emptySet(), "blindType")

    private val nullableAuthorMomentPostsAdapter: JsonAdapter<AuthorMomentPosts?> =
        moshi.adapter<AuthorMomentPosts?>(
            AuthorMomentPosts::class.java, emptySet(), "authorMomentPosts"
        )

    /**
     * Boxed Long, so maxCommentCount may be null, unlike the four Long properties read through
     * longAdapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "maxCommentCount")

    private val nullableListOfArtistReactionAdapter: JsonAdapter<List<ArtistReaction>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, ArtistReaction::class.java
            ), emptySet(), "artistReactions"
        )

    /**
     * Caches Post's default-argument constructor after the first fromJson call that needs it.
     * Volatile makes a stored reference visible to other threads; if two threads miss the cache at
     * once, each looks the constructor up and the later write replaces an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<Post>? = null

    override fun toString(): String {
        // Capacity 26 is exactly the length of the returned label: 20 characters of prefix, one
        // for each parenthesis and four for Post.
        return StringBuilder(26).apply {
            append("GeneratedJsonAdapter(").append("Post").append(')')
        }.toString()
    }

    /**
     * Reads one JSON object into a Post. Each recognised name is decoded into its local and clears
     * its mask bit, and unknown names are skipped. Non-nullable properties throw through
     * unexpectedNull when the JSON value is null, while nullable ones accept null. An absent
     * property does not raise an error here; it leaves its bit set so that the constructor
     * substitutes Post's default.
     */
    override fun fromJson(reader: JsonReader): Post {
        var attachment: Attachment? = null
        var author: Member? = null
        var title: String? = null
        var body: String? = null
        var plainBody: String? = null
        var searchedBody: String? = null
        // bookmarked, hasProduct and maxCommentCount start as null because their constructor
        // parameters are boxed types.
        var bookmarked: Boolean? = null
        // Locals for primitive parameters start at 0L or false rather than null because, on the
        // reflective path, newInstance unboxes them into long and boolean parameters and would
        // reject null. This placeholder is not used whenever the property's mask bit is still set.
        var commentCount: Long? = 0L
        var community: Community? = null
        var emotionCount: Long? = 0L
        var viewerEmotionId: String? = null
        var membershipOnly: Boolean? = false
        var exposeStatus: ExposeStatus? = null
        var extension: Extension? = null
        var products: List<Product>? = null
        var hideFromArtist: Boolean? = false
        var lastModifierMember: Member? = null
        var postId: String? = null
        var publishedAt: Long? = 0L
        var postType: PostType? = null
        var sectionType: SectionType? = null
        var createdAt: Long? = 0L
        var summary: Summary? = null
        var url: String? = null
        var writtenIn: String? = null
        var restrictedCountries: RestrictCountry? = null
        var availableActions: List<PostAvailableAction>? = null
        var blindType: BlindType? = null
        var locked: Boolean? = false
        var rehearsal: Boolean? = false
        var authorMomentPosts: AuthorMomentPosts? = null
        var hasProduct: Boolean? = null
        var maxCommentCount: Long? = null
        var maxCommentCountReached: Boolean? = false
        var shareUrl: String? = null
        var artistReactions: List<ArtistReaction>? = null

        // A bit is cleared for each property read; set bits select constructor defaults.
        var mask0: Int = 0.inv()
        // Both masks start as all ones (-1). mask0 covers option indexes 0 to 31, with bit n for
        // index n. mask1 covers indexes 32 to 35 in its low four bits, and its upper 28 bits are
        // never cleared.
        var mask1: Int = 0.inv()

        // beginObject throws if the next token is not an object, so a JSON null in place of a
        // whole Post has to be handled by a nullSafe() wrapper.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next name against options and returns its index, or -1 for a
            // name not in the table. A name that appears twice is decoded twice, the later value
            // wins, and its bit is simply cleared again.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be skipped to keep the reader at the next
                    // name; skipping only one would misalign the rest of the object.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    attachment = nullableAttachmentAdapter.fromJson(reader)
                    // The bit is cleared even when the decoded value is null, so an explicit JSON
                    // null overrides Post's default for attachment while a missing key keeps the
                    // default.
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    author = nullableMemberAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    // unexpectedNull builds an exception that names the property, its JSON name
                    // and the reader's path. Throwing it aborts the whole parse and leaves the
                    // reader inside the object.
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "title", "title", reader
                    )
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    body = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "body", "body", reader
                    )
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    plainBody = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "plainBody", "plainBody", reader
                    )
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    searchedBody = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "searchedBody", "searchedBody", reader
                    )
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    bookmarked = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    commentCount = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "commentCount", "commentCount", reader
                    )
                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> {
                    community = nullableCommunityAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }

                9 -> {
                    emotionCount = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "emotionCount", "emotionCount", reader
                    )
                    mask0 = mask0 and 0x00000200.inv()
                }

                10 -> {
                    viewerEmotionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "viewerEmotionId", "viewerEmotionId", reader
                    )
                    mask0 = mask0 and 0x00000400.inv()
                }

                11 -> {
                    membershipOnly = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "membershipOnly", "membershipOnly", reader
                    )
                    mask0 = mask0 and 0x00000800.inv()
                }

                12 -> {
                    exposeStatus = exposeStatusAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "exposeStatus", "exposeStatus", reader
                    )
                    mask0 = mask0 and 0x00001000.inv()
                }

                13 -> {
                    extension = nullableExtensionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }

                14 -> {
                    products = listOfProductAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "products", "products", reader
                    )
                    mask0 = mask0 and 0x00004000.inv()
                }

                15 -> {
                    hideFromArtist = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hideFromArtist", "hideFromArtist", reader
                    )
                    mask0 = mask0 and 0x00008000.inv()
                }

                16 -> {
                    lastModifierMember = nullableMemberAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }

                17 -> {
                    postId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "postId", "postId", reader
                    )
                    mask0 = mask0 and 0x00020000.inv()
                }

                18 -> {
                    publishedAt = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "publishedAt", "publishedAt", reader
                    )
                    mask0 = mask0 and 0x00040000.inv()
                }

                19 -> {
                    postType = postTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "postType", "postType", reader
                    )
                    mask0 = mask0 and 0x00080000.inv()
                }

                20 -> {
                    sectionType = sectionTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "sectionType", "sectionType", reader
                    )
                    mask0 = mask0 and 0x00100000.inv()
                }

                21 -> {
                    createdAt = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "createdAt", "createdAt", reader
                    )
                    mask0 = mask0 and 0x00200000.inv()
                }

                22 -> {
                    summary = nullableSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }

                23 -> {
                    url =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x00800000.inv()
                }

                24 -> {
                    writtenIn = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "writtenIn", "writtenIn", reader
                    )
                    mask0 = mask0 and 0x01000000.inv()
                }

                25 -> {
                    restrictedCountries = nullableRestrictCountryAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }

                26 -> {
                    availableActions = nullableListOfPostAvailableActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04000000.inv()
                }

                27 -> {
                    blindType = blindTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "blindType", "blindType", reader
                    )
                    mask0 = mask0 and 0x08000000.inv()
                }

                28 -> {
                    locked = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "locked", "locked", reader
                    )
                    mask0 = mask0 and 0x10000000.inv()
                }

                29 -> {
                    rehearsal = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "rehearsal", "rehearsal", reader
                    )
                    mask0 = mask0 and 0x20000000.inv()
                }

                30 -> {
                    authorMomentPosts = nullableAuthorMomentPostsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }

                31 -> {
                    hasProduct = nullableBooleanAdapter.fromJson(reader)
                    // 0x80000000 exceeds Int.MAX_VALUE, so it is a Long literal. toInt() turns it
                    // into Int.MIN_VALUE, the sign bit, and inv() then makes the clearing mask for
                    // index 31.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }

                32 -> {
                    maxCommentCount = nullableLongAdapter.fromJson(reader)
                    // Index 32 starts the second mask at bit 0, because mask0 has no bits left.
                    mask1 = mask1 and 0x00000001.inv()
                }

                33 -> {
                    maxCommentCountReached = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "maxCommentCountReached", "maxCommentCountReached", reader
                    )
                    mask1 = mask1 and 0x00000002.inv()
                }

                34 -> {
                    shareUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "shareUrl", "shareUrl", reader
                    )
                    mask1 = mask1 and 0x00000004.inv()
                }

                35 -> {
                    artistReactions = nullableListOfArtistReactionAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000008.inv()
                }
            }
        }
        // Consumes the closing brace, reached only after hasNext reports no further names.
        reader.endObject()
        // mask0 == 0 means all 32 properties in the first word were read. mask1 must equal
        // 0xfffffff0 because only its low four bits are ever cleared. For example, if only
        // maxCommentCount is missing, mask1 is 0xfffffff1 and the reflective branch runs.
        // 0xfffffff0 is also a Long literal, hence toInt().
        if (mask0 == 0 && mask1 == 0xfffffff0.toInt()) {
            // Every property was present and each non-nullable one passed its null check, so the
            // !! assertions hold and no defaults are needed.
            return Post(
                attachment,
                author,
                title!!,
                body!!,
                plainBody!!,
                searchedBody!!,
                bookmarked,
                commentCount!!,
                community,
                emotionCount!!,
                viewerEmotionId!!,
                membershipOnly!!,
                exposeStatus!!,
                extension,
                products!!,
                hideFromArtist!!,
                lastModifierMember,
                postId!!,
                publishedAt!!,
                postType!!,
                sectionType!!,
                createdAt!!,
                summary,
                url!!,
                writtenIn!!,
                restrictedCountries,
                availableActions,
                blindType!!,
                locked!!,
                rehearsal!!,
                authorMomentPosts,
                hasProduct,
                maxCommentCount,
                maxCommentCountReached!!,
                shareUrl!!,
                artistReactions,
            )
        } else {
            // The parameter types must match Post's constructor exactly and in order, followed by
            // one Int mask per 32 parameters (two for 36) and the marker type. Boolean::class.java
            // and Long::class.java give the primitive types, and javaObjectType gives the boxed
            // ones. Any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<Post> =
                constructorRef ?: Post::class.java.getDeclaredConstructor(
                    Attachment::class.java,
                    Member::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Long::class.java,
                    Community::class.java,
                    Long::class.java,
                    String::class.java,
                    Boolean::class.java,
                    ExposeStatus::class.java,
                    Extension::class.java,
                    List::class.java,
                    Boolean::class.java,
                    Member::class.java,
                    String::class.java,
                    Long::class.java,
                    PostType::class.java,
                    SectionType::class.java,
                    Long::class.java,
                    Summary::class.java,
                    String::class.java,
                    String::class.java,
                    RestrictCountry::class.java,
                    List::class.java,
                    BlindType::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    AuthorMomentPosts::class.java,
                    Boolean::class.javaObjectType,
                    Long::class.javaObjectType,
                    Boolean::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Arguments follow the same order as the lookup above. mask0 and mask1 tell the
            // constructor which parameters to replace with their defaults, and the final null
            // fills the marker slot. An exception thrown inside Post's constructor reaches the
            // caller wrapped by newInstance.
            return localConstructor.newInstance(
                attachment,
                author,
                title,
                body,
                plainBody,
                searchedBody,
                bookmarked,
                commentCount,
                community,
                emotionCount,
                viewerEmotionId,
                membershipOnly,
                exposeStatus,
                extension,
                products,
                hideFromArtist,
                lastModifierMember,
                postId,
                publishedAt,
                postType,
                sectionType,
                createdAt,
                summary,
                url,
                writtenIn,
                restrictedCountries,
                availableActions,
                blindType,
                locked,
                rehearsal,
                authorMomentPosts,
                hasProduct,
                maxCommentCount,
                maxCommentCountReached,
                shareUrl,
                artistReactions,
                mask0,
                mask1,
                null,
            )
        }
    }

    /**
     * Writes value_ as one JSON object holding all 36 names in the same order as options. A null
     * Post is refused with NullPointerException, and wrapping this adapter with nullSafe() is how
     * nulls get written. Null nullable properties are still passed to their delegate adapters, so
     * whether their names appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Post?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // The names here are string literals, separate from options, so renaming a JSON key means
        // changing both places to keep reading and writing symmetric.
        writer.beginObject()
        writer.name("attachment")
        nullableAttachmentAdapter.toJson(writer, value_.attachment)
        writer.name("author")
        nullableMemberAdapter.toJson(writer, value_.author)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("plainBody")
        stringAdapter.toJson(writer, value_.plainBody)
        writer.name("searchedBody")
        stringAdapter.toJson(writer, value_.searchedBody)
        writer.name("bookmarked")
        nullableBooleanAdapter.toJson(writer, value_.bookmarked)
        writer.name("commentCount")
        longAdapter.toJson(writer, value_.commentCount)
        writer.name("community")
        nullableCommunityAdapter.toJson(writer, value_.community)
        writer.name("emotionCount")
        longAdapter.toJson(writer, value_.emotionCount)
        writer.name("viewerEmotionId")
        stringAdapter.toJson(writer, value_.viewerEmotionId)
        writer.name("membershipOnly")
        booleanAdapter.toJson(writer, value_.membershipOnly)
        writer.name("exposeStatus")
        exposeStatusAdapter.toJson(writer, value_.exposeStatus)
        writer.name("extension")
        nullableExtensionAdapter.toJson(writer, value_.extension)
        writer.name("products")
        listOfProductAdapter.toJson(writer, value_.products)
        writer.name("hideFromArtist")
        booleanAdapter.toJson(writer, value_.hideFromArtist)
        writer.name("lastModifierMember")
        nullableMemberAdapter.toJson(writer, value_.lastModifierMember)
        writer.name("postId")
        stringAdapter.toJson(writer, value_.postId)
        writer.name("publishedAt")
        longAdapter.toJson(writer, value_.publishedAt)
        writer.name("postType")
        postTypeAdapter.toJson(writer, value_.postType)
        writer.name("sectionType")
        sectionTypeAdapter.toJson(writer, value_.sectionType)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("summary")
        nullableSummaryAdapter.toJson(writer, value_.summary)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("writtenIn")
        stringAdapter.toJson(writer, value_.writtenIn)
        writer.name("restrictedCountries")
        nullableRestrictCountryAdapter.toJson(writer, value_.restrictedCountries)
        writer.name("availableActions")
        nullableListOfPostAvailableActionAdapter.toJson(writer, value_.availableActions)
        writer.name("blindType")
        blindTypeAdapter.toJson(writer, value_.blindType)
        writer.name("locked")
        booleanAdapter.toJson(writer, value_.locked)
        writer.name("rehearsal")
        booleanAdapter.toJson(writer, value_.rehearsal)
        writer.name("authorMomentPosts")
        nullableAuthorMomentPostsAdapter.toJson(writer, value_.authorMomentPosts)
        writer.name("hasProduct")
        nullableBooleanAdapter.toJson(writer, value_.hasProduct)
        writer.name("maxCommentCount")
        nullableLongAdapter.toJson(writer, value_.maxCommentCount)
        writer.name("maxCommentCountReached")
        booleanAdapter.toJson(writer, value_.maxCommentCountReached)
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value_.shareUrl)
        writer.name("artistReactions")
        nullableListOfArtistReactionAdapter.toJson(writer, value_.artistReactions)
        writer.endObject()
    }
}
