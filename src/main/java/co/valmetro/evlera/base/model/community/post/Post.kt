/*
 * Post holds one community post as Moshi decodes it from JSON, and it travels between Android
 * components as a Parcel. writeToParcel writes the fields in a fixed order. Each nullable value
 * gets a 0/1 presence flag first, and each list gets its size first. Creator.createFromParcel
 * reads the same sequence back, so any field that is added, removed or reordered must change both
 * methods together, or every later read will be misaligned. The companion object holds CREATOR,
 * the field-set names and field-selection strings, a builder for the live-tab string, and one
 * shared default instance.
 */
package co.valmetro.evlera.base.model.community.post

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.extension.Extension
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.product.Product
import com.squareup.moshi.JsonClass

/**
 * Every constructor parameter has a default, so the generated adapter can fill in keys missing
 * from the JSON, and Post() with no arguments builds the empty instance. bookmarked, emotionCount
 * and viewerEmotionId are var, so they can change after construction, and they still count in the
 * data-class equals and hashCode.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Post(
    val attachment: Attachment? = null,
    val author: Member? = null,
    val title: String = "",
    val body: String = "",
    val plainBody: String = "",
    val searchedBody: String = "",
    var bookmarked: Boolean? = null,
    val commentCount: Long = 0L,
    val community: Community? = null,
    var emotionCount: Long = 0L,
    var viewerEmotionId: String = "",
    val membershipOnly: Boolean = false,
    val exposeStatus: ExposeStatus = ExposeStatus.NOT_EXPOSED,
    val extension: Extension? = null,
    val products: List<Product> = emptyList(),
    val hideFromArtist: Boolean = false,
    val lastModifierMember: Member? = null,
    val postId: String = "",
    val publishedAt: Long = 0L,
    val postType: PostType = PostType.NORMAL,
    val sectionType: SectionType = SectionType.FEED,
    val createdAt: Long = 0L,
    val summary: Summary? = null,
    val url: String = "",
    val writtenIn: String = "",
    val restrictedCountries: RestrictCountry? = null,
    val availableActions: List<PostAvailableAction>? = null,
    val blindType: BlindType = BlindType.NONE,
    val locked: Boolean = false,
    val rehearsal: Boolean = false,
    val authorMomentPosts: AuthorMomentPosts? = null,
    val hasProduct: Boolean? = null,
    val maxCommentCount: Long? = null,
    val maxCommentCountReached: Boolean = false,
    val shareUrl: String = "",
    val artistReactions: List<ArtistReaction>? = null
) : Parcelable {
    /**
     * Returns 0 because none of the written fields is flagged as holding a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format that Creator.createFromParcel expects, step by step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence flag: 0 means null and nothing more is written. 1 is followed by the object's
        // own parcel data, and the reader checks readInt() == 0 to choose between the two.
        if (attachment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            attachment.writeToParcel(out, flags)
        }
        if (author == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            author.writeToParcel(out, flags)
        }
        // These strings are non-null, and the reader applies !! to each readString(), so a null in
        // any of these slots would throw on read.
        out.writeString(title)
        out.writeString(body)
        out.writeString(plainBody)
        out.writeString(searchedBody)
        // A nullable Boolean takes two ints, the flag and then the value. null writes 0, false
        // writes 1,0 and true writes 1,1.
        if (this.bookmarked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.bookmarked!!) 1 else 0)
        }
        out.writeLong(commentCount)
        if (community == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            community.writeToParcel(out, flags)
        }
        out.writeLong(emotionCount)
        out.writeString(viewerEmotionId)
        out.writeInt(if (membershipOnly) 1 else 0)
        // Enums are written by constant name and restored with valueOf, which throws
        // IllegalArgumentException if the name no longer exists, so renaming a constant breaks
        // reading.
        out.writeString(exposeStatus.name)

        if (extension == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extension.writeToParcel(out, flags)
        }

        // The list size comes first, then each product with no per-item flag, so elements can't be
        // null. An empty list writes only 0.
        out.writeInt(products.size)
        for (i in products) {
            i.writeToParcel(out, flags)
        }

        out.writeInt(if (hideFromArtist) 1 else 0)

        if (lastModifierMember == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lastModifierMember.writeToParcel(out, flags)
        }
        out.writeString(postId)
        out.writeLong(publishedAt)
        out.writeString(postType.name)
        out.writeString(sectionType.name)
        out.writeLong(createdAt)
        if (summary == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            summary.writeToParcel(out, flags)
        }
        out.writeString(url)
        out.writeString(writtenIn)

        if (restrictedCountries == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.restrictedCountries.writeToParcel(out, flags)
        }
        // A null list writes just 0. A non-null list writes 1, then its size, then each action's
        // name, so the reader keeps null apart from an empty list.
        if (availableActions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(availableActions.size)
            for (availableAction in availableActions) {
                out.writeString(availableAction.name)
            }
        }
        // blindType is written with no presence flag because it is non-null, and the reader always
        // calls BlindType.CREATOR at this point.
        blindType.writeToParcel(out, flags)
        out.writeInt(if (locked) 1 else 0)
        out.writeInt(if (rehearsal) 1 else 0)
        if (authorMomentPosts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            authorMomentPosts.writeToParcel(out, flags)
        }

        // Same two-int layout as bookmarked. The val is smart-cast here, so no !! is needed.
        if (hasProduct == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasProduct) 1 else 0)
        }

        // The flag is followed by a long only when a value is present. null writes 0, and 50
        // writes 1 then 50L.
        if (maxCommentCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(maxCommentCount)
        }

        out.writeInt(if (maxCommentCountReached) 1 else 0)
        out.writeString(shareUrl)

        // The last slot in the format: a flag, then the count, then each reaction's own parcel
        // data.
        if (artistReactions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(artistReactions.size)
            for (artistReaction in artistReactions) {
                artistReaction.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each read consumes the next
     * bytes, so one skipped or extra read shifts every field after it.
     */
    class Creator : Parcelable.Creator<Post> {
        override fun createFromParcel(`in`: Parcel): Post {
            // The flag int is always consumed, even when the result is null, which keeps the
            // position aligned with the writer.
            val attachment: Attachment? = if (`in`.readInt() == 0) null else Attachment.CREATOR.createFromParcel(`in`)
            val author: Member? = if (`in`.readInt() == 0) null else Member.CREATOR.createFromParcel(`in`)
            // !! turns a null string in the parcel into a NullPointerException instead of storing
            // a null in a non-null field.
            val title: String = `in`.readString()!!
            val body: String = `in`.readString()!!
            val plainBody: String = `in`.readString()!!
            val searchedBody: String = `in`.readString()!!
            // Reads the flag, then a second int only if the flag is non-zero. For example, 1,0
            // gives false.
            val bookmarked: Boolean? = if (`in`.readInt() == 0) null else `in`.readInt() != 0
            val commentCount: Long = `in`.readLong()
            val community: Community? = if (`in`.readInt() == 0) null else Community.CREATOR.createFromParcel(`in`)
            val emotionCount: Long = `in`.readLong()
            val viewerEmotionId: String = `in`.readString()!!
            val membershipOnly: Boolean = `in`.readInt() != 0
            val exposeStatus: ExposeStatus = ExposeStatus.valueOf(`in`.readString()!!)
            // The test is inverted compared with the neighbouring lines (!= 0 picks the object),
            // but the meaning is the same. parcelableCreator from kotlinx.parcelize supplies
            // Extension's creator.
            val extension: Extension? = if (`in`.readInt() != 0) parcelableCreator<Extension>().createFromParcel(`in`) else null

            // The count sizes the ArrayList up front, and the loop then reads exactly that many
            // products.
            val productCount: Int = `in`.readInt()
            val products: MutableList<Product> = ArrayList(productCount)
            for (i in 0 until productCount) {
                products.add(Product.CREATOR.createFromParcel(`in`))
            }

            val hideFromArtist: Boolean = `in`.readInt() != 0
            val lastModifierMember: Member? = if (`in`.readInt() == 0) null else Member.CREATOR.createFromParcel(`in`)
            val postId: String = `in`.readString()!!
            val publishedAt: Long = `in`.readLong()
            val postType: PostType = PostType.valueOf(`in`.readString()!!)
            val sectionType: SectionType = SectionType.valueOf(`in`.readString()!!)
            val createdAt: Long = `in`.readLong()
            val summary: Summary? = if (`in`.readInt() == 0) null else Summary.CREATOR.createFromParcel(`in`)
            val url: String = `in`.readString()!!
            val writtenIn: String = `in`.readString()!!
            val restrictedCountries: RestrictCountry? = if (`in`.readInt() == 0) null else parcelableCreator<RestrictCountry>().createFromParcel(`in`)

            // Stays null when the flag is 0, which reproduces a null list rather than an empty
            // one.
            var availableActions: MutableList<PostAvailableAction>? = null
            if (`in`.readInt() != 0) {
                val availableActionCount: Int = `in`.readInt()
                availableActions = ArrayList(availableActionCount)
                for (i in 0 until availableActionCount) {
                    availableActions.add(PostAvailableAction.valueOf(`in`.readString()!!))
                }
            }
            // Read unconditionally, to match the writer, which writes blindType without a flag.
            val blindType: BlindType = BlindType.CREATOR.createFromParcel(`in`)
            val locked: Boolean = `in`.readInt() != 0
            val rehearsal: Boolean = `in`.readInt() != 0
            val authorMomentPosts: AuthorMomentPosts? = if (`in`.readInt() == 0) null else AuthorMomentPosts.CREATOR.createFromParcel(`in`)
            val hasProduct: Boolean? = if (`in`.readInt() == 0) null else `in`.readInt() != 0
            // A flag of 0 gives null and reads no long.
            val maxCommentCount: Long? = if (`in`.readInt() == 0) null else `in`.readLong()
            val maxCommentCountReached: Boolean = `in`.readInt() != 0
            val shareUrl: String = `in`.readString()!!
            var artistReactions: MutableList<ArtistReaction>? = null
            if (`in`.readInt() != 0) {
                val artistReactionCount: Int = `in`.readInt()
                artistReactions = ArrayList(artistReactionCount)
                for (i in 0 until artistReactionCount) {
                    artistReactions.add(ArtistReaction.CREATOR.createFromParcel(`in`))
                }
            }

            // Rebuilds the post with named arguments, so the order of the constructor parameters
            // doesn't matter here, only the order of the reads above.
            return Post(
                attachment = attachment,
                author = author,
                title = title,
                body = body,
                plainBody = plainBody,
                searchedBody = searchedBody,
                bookmarked = bookmarked,
                commentCount = commentCount,
                community = community,
                emotionCount = emotionCount,
                viewerEmotionId = viewerEmotionId,
                membershipOnly = membershipOnly,
                exposeStatus = exposeStatus,
                extension = extension,
                products = products,
                hideFromArtist = hideFromArtist,
                lastModifierMember = lastModifierMember,
                postId = postId,
                publishedAt = publishedAt,
                postType = postType,
                sectionType = sectionType,
                createdAt = createdAt,
                summary = summary,
                url = url,
                writtenIn = writtenIn,
                restrictedCountries = restrictedCountries,
                availableActions = availableActions,
                blindType = blindType,
                locked = locked,
                rehearsal = rehearsal,
                authorMomentPosts = authorMomentPosts,
                hasProduct = hasProduct,
                maxCommentCount = maxCommentCount,
                maxCommentCountReached = maxCommentCountReached,
                shareUrl = shareUrl,
                artistReactions = artistReactions
            )
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill in.
         */
        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Post> = Creator()

        /**
         * Names of predefined field sets, used as fieldSet(...) arguments such as the "postsV1"
         * embedded in the strings below.
         */
        const val FIELD_SET_FEEDS_V1 = "feedsV1"
        const val FIELD_SET_POSTS_V1 = "postsV1"
        const val FIELD_SET_POSTS_V1_FOR_FAN_LETTER = "postsV1ForFanLetter"
        const val FIELD_SET_PINNED_POSTS_V1 = "pinnedPostsV1"
        const val FIELD_SET_POST_V1 = "postV1"
        const val FIELD_SET_SEARCH_POSTS_V1 = "searchPostsV1"
        const val FIELD_SET_BOOKMARKS_V1 = "bookmarksV1"

        /**
         * Placeholders that makeLiveTabPostFields replaces with String.replace, so the literal
         * tokens must not occur anywhere else in the templates.
         */
        private const val COMMUNITY_LIVE_TAB_FIELD_SORT_TYPE = "#SORTTYPE#"
        private const val COMMUNITY_LIVE_TAB_FIELD_SORT_YEAR = "#YEAR#"
        /**
         * Ends with a comma so the sort segment can be appended directly after it.
         */
        private const val COMMUNITY_LIVE_TAB_FIELDS = "reservedLivePosts.fieldSet(\"postsV1\").limit(10),onAirLivePosts.fieldSet(\"postsV1\").limit(10),liveTabPostSinceYear,"
        private const val COMMUNITY_LIVE_TAB_SORT_DEFAULT = "liveTabPosts.fieldSet(\"postsV1\").limit(10).sortType(\"$COMMUNITY_LIVE_TAB_FIELD_SORT_TYPE\")"
        private const val COMMUNITY_LIVE_TAB_SORT_YEAR = "liveTabPosts.fieldSet(\"postsV1\").limit(10).sortType(\"$COMMUNITY_LIVE_TAB_FIELD_SORT_TYPE\").year($COMMUNITY_LIVE_TAB_FIELD_SORT_YEAR)"

        /**
         * For example, with sortType "LATEST" and year null, the result is the prefix plus
         * liveTabPosts.fieldSet("postsV1").limit(10).sortType("LATEST"). With year 2023 it also
         * appends .year(2023). sortType goes inside quotes as given, while year goes in unquoted.
         */
        fun makeLiveTabPostFields(
            sortType: String = "LATEST",
            year: Int? = null
        ): String {
            return COMMUNITY_LIVE_TAB_FIELDS +
                    if (year == null) {
                        COMMUNITY_LIVE_TAB_SORT_DEFAULT.replace(COMMUNITY_LIVE_TAB_FIELD_SORT_TYPE, sortType)
                    } else {
                        COMMUNITY_LIVE_TAB_SORT_YEAR.replace(COMMUNITY_LIVE_TAB_FIELD_SORT_TYPE, sortType).replace(COMMUNITY_LIVE_TAB_FIELD_SORT_YEAR, year.toString())
                    }
        }

        const val FIELD_SET_POSTS_V1_FOR_TV = "postsV1ForTv"
        const val FIELD_SET_POST_V1_FOR_TV = "postV1ForTv"

        /**
         * The limit(20) here is a literal, separate from COMMUNITY_FEED_TAB_PAGESIZE, so changing
         * one does not change the other.
         */
        const val COMMUNITY_FEED_TAB_FIELDS = "feedTabPosts.fieldSet(\"postsV1\").limit(20),contentSlots.fieldSet(\"contentSlotV1\")"
        /**
         * %s is a slot for String.format, which fills in the author language inside the quotes.
         */
        const val COMMUNITY_FEED_TAB_FILTER_FIELDS = "feedTabPosts.fieldSet(\"postsV1\").authorLanguage(\"%s\").limit(20),contentSlots.fieldSet(\"contentSlotV1\")"
        const val COMMUNITY_BOOKMARK_PAGESIZE = 20
        /**
         * Matches the limit(10) written into the live-tab templates, but only by value, since
         * those strings don't refer to this constant.
         */
        const val COMMUNITY_LIVE_TAB_PAGESIZE = 10
        const val COMMUNITY_LIVE_TAB_PAGESIZE_FOR_TV = 16
        const val COMMUNITY_FEED_TAB_PAGESIZE = 20

        /**
         * A comma-separated field selection, where braces select subfields, as in
         * community{communityId,communityName}, which takes only those two fields of the
         * community.
         */
        const val POST_FIELDS =
            "artistReactions,attachment,author,body,bookmarked,community{communityId,communityName},commentCount,emotionCount,extension,hideFromArtist,lastModifierMember,postId,postType,publishedAt,reservation,restrictedCountries,sectionType,targetMember,title,viewerEmotionId,writtenIn"
        const val SEARCH_POST_FIELDS = "postId,searchedBody,publishedAt,author,sectionType,postType,emotionCount,commentCount,extension,summary"
        const val FEED_TAB_POSTS_FIELDS = "postId,title,body,plainBody,attachment,community{communityId,communityName},publishedAt,author,extension,restrictedCountries,targetMember,sectionType,postType,emotionCount,commentCount,exposeStatus,viewerEmotionId,summary"
        const val PINNED_POSTS_FIELDS = "postId,title,extension"

        const val COMMUNITY_ARTIST_TAB_PAGESIZE = 20

        /**
         * %s is filled with String.format, giving the language passed to body.translate.
         */
        const val FIELD_BODY_TRANSLATE = "postId,body.translate(\"%s\")"
        const val COLLECTION_POST_FIELDS = "postId,plainBody,publishedAt,author,sectionType,postType,emotionCount,commentCount,extension,summary"

        const val FAN_LETTER_FIELDS = "publishedAt"
        const val SIMPLE_FIELDS = "postId,author,authorId"

        /**
         * Built once. Every read of empty returns this same object, so assigning one of its var
         * fields changes what every caller sees.
         */
        private val Empty: Post = Post()

        val empty: Post
            get() = Empty
    }
}
