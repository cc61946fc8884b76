package co.valmetro.evlera.base.android.deeplink

import android.net.Uri
import co.valmetro.evlera.base.android.extensions.replaceQueryParameter
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.community.bundle.CommunityHomeTabType
import co.valmetro.evlera.base.model.community.post.Post
import dagger.hilt.android.EntryPointAccessors
import java.net.URLEncoder
import java.util.Locale
import app.di.providers.TrackerProvider

object LegacySchemeConvertor {
    /**
     * Resolved on first use, so AppGlobals.logger is only read once a conversion first logs.
     */
    val logger by lazy { AppGlobals.logger }

    /**
     * Values of the "view" query parameter; each selects one branch of convertLegacyScheme.
     */
    const val FC_ONLY_NOTICE = "fcOnlyNotice"
    const val PROFILE = "profile"
    const val NOTIFICATION_SETTINGS = "notificationSettings"
    const val PURCHASES = "purchases"
    const val QR_SCANNER = "qrScanner"
    const val INTERNAL_BROWSER = "internalBrowser"
    const val EXTERNAL_BROWSER = "externalBrowser"
    const val DIGITAL_CODE_QR_SCANNER = "digitalCodeQrScanner"
    const val DISCOVER_SEARCH = "discoverSearch"

    /**
     * Names of the query parameters read from the legacy link.
     */
    const val VIEW = "view"
    const val COMMUNITY_ID = "communityId"
    const val COMMUNITY_USER_ID = "communityUserId"
    const val REPLY_COMMENT_ID = "replyCommentId"
    const val ORIGIN_CONTENT_ID = "originContentId"
    const val ORIGIN_CONTENT_TYPE = "originContentType"
    const val CATEGORY_ID = "categoryId"
    const val HASH_TAG = "hashTag"
    const val URL = "url"
    const val ID = "id"
    const val CODE = "code"
    const val SEARCH_WORD = "searchWord"

    const val POST = "post"

    const val ARTIST_POST = "artistPost"

    const val MEDIA = "media"

    const val TO_FANS = "toFans"

    const val WRITE_POST = "writePost"

    const val COMMENT_DETAIL = "commentDetail"

    const val SERVICE_NOTICE = "serviceNotice"
    const val NOTICE = "notice"

    const val FC_ONLY_ARTIST_POST = "fcOnlyArtistPost"
    const val FC_ONLY_MEDIA = "fcOnlyMedia"
    const val FC_ONLY_PRIVATE_MEDIA = "fcOnlyPrivateMedia"
    const val FC_ONLY_TO_FANS = "fcOnlyToFans"

    /**
     * Returns a new-style URI, the home URI when view is missing or empty, or null when view is
     * unknown or any id conversion or lookup fails.
     */
    suspend fun convertLegacyScheme(scheme: String): String? {
        logger.info("legacyScheme - $scheme")
        val view = scheme.queryParam(VIEW)

        if (view.isNullOrEmpty()) {
            return "evlera://home"
        }
        val communityId = scheme.queryParam(COMMUNITY_ID)
        val replyCommentId = scheme.queryParam(REPLY_COMMENT_ID)
        val originContentId = scheme.queryParam(ORIGIN_CONTENT_ID)
        val originContentType = scheme.queryParam(ORIGIN_CONTENT_TYPE)
        val categoryId = scheme.queryParam(CATEGORY_ID)
        val hashTag = scheme.queryParam(HASH_TAG)
        val url = scheme.queryParam(URL)
        val id = scheme.queryParam(ID)

        // Moment routes need the author's member id, so the converted id is used to fetch the
        // post. A failure at any step gives null: for example, id "abc" fails toLongOrNull and
        // nothing is requested.
        if (view == TO_FANS || view == FC_ONLY_TO_FANS) {
            if (id.isNullOrEmpty()) {
                return null
            }
            return id.toLongOrNull()?.run { convertToNewId(W1Content.MOMENT, this) }?.let { momentId ->
                fetchPost(momentId)?.author?.memberId?.let { userId ->
                    "evlera://community-$communityId/moment/$userId/post/$momentId"
                }
            }
        }

        // Without a communityId this branch is skipped and the method ends up returning null. An
        // absent hashTag adds no query string, and a present one is escaped with Uri.encode.
        if (view == WRITE_POST && !communityId.isNullOrEmpty()) {
            return "evlera://community-$communityId/fanpost/write${hashTag?.let { "?hashTag=${Uri.encode(it)}" }.orEmpty()}"
        }

        if (view == COMMENT_DETAIL) {
            // Each id is converted only after the previous one succeeded
            val postId = originContentId?.toLongOrNull()?.
                run { convertToNewId(W1Content.POST, this) } ?: return null
            val anchorId = replyCommentId?.toLongOrNull()?.
                run { convertToNewId(W1Content.COMMENT, this) } ?: return null
            val commentId = id?.toLongOrNull()?.
                run { convertToNewId(W1Content.COMMENT, this) } ?: return null
            // Unknown or missing origin content types keep the fanpost feed.
            var feedType = "fanpost"
            if (originContentType != null) {
                when (originContentType) {
                    "TO_FANS", "FC_ONLY_TO_FANS" -> {
                        feedType = "moment"
                    }
                    "ARTIST_POST", "FC_ONLY_ARTIST_POST" -> {
                        feedType = "artist"
                    }
                }
            }
            // Moment comment links also need the author's member id, which costs an extra post
            // fetch.
            if (feedType == "moment")
                return fetchPost(postId)?.author?.memberId?.let { userId ->
                    "evlera://community-$communityId/moment/$userId/post/$postId/comment/$commentId?anchor=$anchorId"
                }
            return "evlera://community-$communityId/$feedType/$postId/comment/$commentId?anchor=$anchorId"
        }

        // A media view goes here when it has an id or lacks a categoryId. For example, media with
        // categoryId=5 and id=9 opens media 9's new id. Media with only categoryId=5 falls to the
        // category branch below.
        if (view == FC_ONLY_PRIVATE_MEDIA || (view == MEDIA && (categoryId.isNullOrEmpty() || !id.isNullOrEmpty())) || view == FC_ONLY_MEDIA) {
            if (id.isNullOrEmpty()) {
                return null
            }
            val mediaId = id.toLongOrNull()?.let { convertToNewId(W1Content.MEDIA, it) }
            if (mediaId != null) {
                return "evlera://community-${communityId}/media/$mediaId"
            }
            return null
        }

        if ((view == POST || view == MEDIA || view == ARTIST_POST || view == FC_ONLY_ARTIST_POST)) {
            if (view == MEDIA && !categoryId.isNullOrEmpty()) {
                // Category ids use their own conversion kind, and a failed conversion returns
                // null.
                val categoryMediaId = categoryId.toLongOrNull()?.
                    run { convertToNewId(W1Content.MEDIA_CATEGORY, this) }
                return categoryMediaId?.let {
                    "evlera://community-$communityId/media/category/$it"
                }
            } else if (view == POST && !id.isNullOrEmpty()) {
                val postId = id.toLongOrNull()?.let { convertToNewId(W1Content.POST, it) }
                if (postId != null) {
                    return "evlera://community-${communityId}/fanpost/$postId"
                }
                return null
            } else if ((view == ARTIST_POST || view == FC_ONLY_ARTIST_POST) && !id.isNullOrEmpty()) {
                // Artist posts are converted with the POST kind, like fan posts.
                val artistPostId = id.toLongOrNull()?.let { convertToNewId(W1Content.POST, it) }
                if (artistPostId != null) {
                    return "evlera://community-${communityId}/artist/$artistPostId"
                }
                return null
            }

            // Reached by post and artist views without an id. The tab segment is the enum name
            // lowercased with Locale.US, so ARTIST gives "artist" on any device locale.
            if (!communityId.isNullOrEmpty()) {
                return "evlera://community-${communityId}/${
                    when (view) {
                        ARTIST_POST, FC_ONLY_ARTIST_POST -> CommunityHomeTabType.ARTIST.name.lowercase(Locale.US)
                        MEDIA -> CommunityHomeTabType.MEDIA.name.lowercase(Locale.US)
                        else -> CommunityHomeTabType.FEED.name.lowercase(Locale.US)
                    }
                }"
            }
            return null
        }

        // Service notices are app-wide, so unlike notice links the route has no community segment.
        if (view == SERVICE_NOTICE) {
            if (id.isNullOrEmpty()) {
                return null
            }
            val noticeId = id.toLongOrNull()?.let { convertToNewId(W1Content.NOTICE, it) }
            if (noticeId != null) {
                return "evlera://notice/$noticeId"
            }
            return null
        }

        if (view == NOTICE || view == FC_ONLY_NOTICE) {
            if (id.isNullOrEmpty()) {
                return null
            }
            val noticeId = id.toLongOrNull()?.let { convertToNewId(W1Content.NOTICE, it) }
            if (noticeId != null) {
                return "evlera://community-$communityId/notice/$noticeId"
            }
            return null
        }

        if (view == PROFILE) {
            return "evlera://community-$communityId/profile"
        }

        if (view == NOTIFICATION_SETTINGS) {
            return "evlera://notificationsetting"
        }

        if (view == PURCHASES) {
            return "evlera://repository"
        }

        if (view == QR_SCANNER) {
            return "evlera://qrscanner"
        }

        if (view == INTERNAL_BROWSER) {
            return "evlera://web?url=$url"
        }

        if (view == EXTERNAL_BROWSER) {
            return "evlera://externweb?url=$url"
        }

        // The signature URL gets any code value in place of its code parameter. It is then
        // percent-encoded as a whole, because it becomes the value of url. If encoding throws, no
        // branch below matches and null is returned.
        if (view == DIGITAL_CODE_QR_SCANNER) {
            val code = scheme.queryParam(CODE)
            var baseUrl = AppGlobals.connInfo.getSignature(AppGlobals.appContext)
            if (!code.isNullOrEmpty()) {
                baseUrl = Uri.parse(baseUrl).replaceQueryParameter(CODE, code).toString()
            }
            val encodedUrl = runCatching { URLEncoder.encode(baseUrl, "UTF-8") }.getOrNull()
            if (encodedUrl != null) {
                return "evlera://web?url=$encodedUrl"
            }
        }

        if (view == DISCOVER_SEARCH) {
            val searchWord = scheme.queryParam(SEARCH_WORD)
            // Either value is enough; a missing one is sent as an empty string, and the search
            // word travels as hashTag.
            if (communityId != null || searchWord != null) {
                return "evlera://discover?communityId=${communityId.orEmpty()}&hashTag=${Uri.encode(searchWord.orEmpty())}"
            }
        }

        // Unmatched views and branches that built nothing end here.
        return null
    }


    // Asks the server for the new id of a legacy content id; null on any failure
    fun convertToNewId(content: W1Content, contentId: Long): String? {
        // The tracker comes from the application's Hilt entry point on every call.
        val tracker = EntryPointAccessors.fromApplication(AppGlobals.appContext, TrackerProvider::class.java).tracker
        return runCatching {
            // The request path is "evlera1/<kind name>/<legacy id>", and only the first entry's id
            // is used. An empty data list makes get(0) throw, which runCatching turns into null.
            tracker.getContentIdData("evlera1/${content.name}/$contentId").execute().body()?.data?.get(0).let {
                it?.id
            }
        }.getOrNull().also {
            // Logs every outcome, including null.
            logger.info("convertToNewId ${content.name} to $it from $contentId")
        }
    }

    /**
     * Blocking request for a post; any exception or empty body gives null.
     */
    fun fetchPost(postId: String): Post? {
        val tracker = EntryPointAccessors.fromApplication(AppGlobals.appContext, TrackerProvider::class.java).tracker
        return runCatching {
           tracker.getPost(postId).execute().body()
        }.getOrNull()
    }
}
