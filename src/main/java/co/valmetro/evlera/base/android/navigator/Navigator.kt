/*
 * Turns navigation requests from the rest of the app into one of three outcomes: a NavController
 * navigation, a playback request bundle, or an "extra job" bundle. Most navigateTo* methods pack
 * their arguments into a Bundle under fixed string keys and pass it to navigate, which logs, calls
 * navController and catches failures. Playback methods skip NavController and replace the value of
 * navigationBundles, caching the Post in dataCache so the receiving screen can look it up by
 * postId. Requests such as web views, the home tab, fan letters and restart are published on
 * extraJobs, with the job named under the "extraJob" key. navController must be assigned before
 * any call, and the communityId property reads the back stack so several destinations can set
 * showNavCommunityButton.
 */
package co.valmetro.evlera.base.android.navigator

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.annotation.IdRes
import co.valmetro.evlera.base.android.extensions.getResourceNameOrEmpty
import co.valmetro.evlera.base.android.extensions.runIfDebug
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.manager.TokenStore
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.bundle.CommunityHomeTabType
import co.valmetro.evlera.base.model.community.fanletter.FanLetterPreviewBundle
import co.valmetro.evlera.base.model.community.media.MediaType
import co.valmetro.evlera.base.model.community.mediaviewer.ImageDownloadContentFrom
import co.valmetro.evlera.base.model.community.mediaviewer.MediaViewerContent
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.base.model.community.post.bundle.PostWriteSettingData
import co.valmetro.evlera.base.model.community.post.mediaType
import co.valmetro.evlera.base.model.community.post.view.PostWriteEntryType
import co.valmetro.evlera.base.model.country.CountryInfo
import co.valmetro.evlera.base.model.country.PostingCountryType
import co.valmetro.evlera.base.model.directmessage.DmRoom
import co.valmetro.evlera.base.model.home.HomeTabType
import co.valmetro.evlera.base.model.picker.PickerConfig
import co.valmetro.evlera.base.model.report.ReportType
import co.valmetro.evlera.base.model.report.XMediaReportContentType
import co.valmetro.evlera.base.model.response.WApiError
import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import co.valmetro.evlera.base.model.webview.WebViewSystemUiType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.MainDispatcher
import co.valmetro.evlera.base.android.R
import javax.inject.Singleton

/**
 * A single shared instance, so every caller publishes to the same two StateFlows and the same
 * dataCache. dataCache holds full Post objects keyed by postId between navigatePlaybackForPost and
 * clearPlayback.
 */
@Singleton
class Navigator @Inject constructor(
    val dataCache: MemoryCache,
    @MainDispatcher private val dispatcher: CoroutineDispatcher,
    val logger: Logger,
    val languageManager: ServiceLanguageManager,
    val deviceIdProvider: TokenStore,
    val authManager: AccountManager,
) {

    /**
     * This is lateinit, so any access before assignment throws
     * UninitializedPropertyAccessException. Inside navigate and the communityId getter that
     * exception is caught by runCatching. getCurrentSavedStateHandle and
     * getPreviousSavedStateHandle do not catch it.
     */
    lateinit var navController: NavController

    // start destination used when the back stack is cleared
    private var navGraph: NavGraph? = null

    /**
     * The graph is only stored here. It is read solely by navigateToCommunityHome when
     * clearBackStack is true; if this is never called, that method falls back to a fixed
     * destination id.
     */
    fun setNavGraph(navGraph: NavGraph) {
        this.navGraph = navGraph
    }

    /**
     * Holds the latest playback request and starts as an empty bundle. An empty bundle is also
     * what clearPlayback writes back, so collectors can treat an empty value as "no pending
     * playback". Each request builds a new Bundle instance, so every assignment is a new value for
     * collectors.
     */
    private var navigationBundleState: MutableStateFlow<Bundle> = MutableStateFlow(bundleOf())
    val navigationBundles: StateFlow<Bundle> = navigationBundleState.asStateFlow()

    /**
     * Carries requests that are not NavController destinations. The "extraJob" string names the
     * job, and the other keys are that job's arguments, for example "webviewUri" or "communityId".
     */
    private val extraJobState: MutableStateFlow<Bundle> = MutableStateFlow(bundleOf())

    /**
     * Always resets the playback flow. It drops the cached Post only when a postId is given and
     * the media type is not YOUTUBE. For example, clearPlayback("p1", MediaType.VIDEO) removes
     * "p1" from dataCache, while clearPlayback("p1", MediaType.YOUTUBE) and clearPlayback() leave
     * the cache untouched.
     */
    fun clearPlayback(postId: String = "", mediaType: MediaType = MediaType.NONE) {
        navigationBundleState.value = bundleOf()
        if (postId.isNotEmpty() && mediaType != MediaType.YOUTUBE) {
            dataCache.remove(postId)
        }
    }

    fun clearDataCache() {
        dataCache.clear()
    }

    /**
     * Read-only view of extraJobState. A job stays as the current value until clearExtraJob or
     * another extra-job request replaces it.
     */
    val extraJobs: StateFlow<Bundle> = extraJobState.asStateFlow()
    fun clearExtraJob() {
        extraJobState.value = bundleOf()
    }

    /**
     * Every NavController navigation in this class goes through here, so logging and failure
     * handling are the same for all of them. runCatching catches any Throwable, including the
     * IllegalArgumentException NavController throws when the id is not reachable from the current
     * destination. When AppGlobals.config.isDebuggable is false, the failure is only logged and
     * the caller returns normally, unaware that nothing happened.
     */
    fun navigate(
        @IdRes id: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions? = null,
        navigatorExtras: androidx.navigation.Navigator.Extras? = null
    ) {
        runCatching {
            logger.debug("navigate ${AppGlobals.appContext.getResourceNameOrEmpty(id)}")
            navController.navigate(id, bundle, navOptions, navigatorExtras)
        }.onFailure {
            logger.error("navigate onFailure", it)
            // the failure is rethrown only when the debug flag is set
            if (AppGlobals.config.isDebuggable) {
                throw it
            }
        }
    }

    /**
     * Opens the picker dialog destination with the whole PickerConfig under "pickerConfig".
     */
    fun navigateToPicker(pickerConfig: PickerConfig) = navigate(
        R.id.picker_dialog, bundleOf(
            "pickerConfig" to pickerConfig
        )
    )

    /**
     * Passes the FragmentNavigator extras as navigatorExtras so the fragment transition can use
     * the registered shared views. selectedPosition travels in the argument bundle.
     */
    fun navigateWithSharedElement(extra: FragmentNavigator.Extras, selectedPosition: Int) = navigate(
        R.id.navigationToSharedElement,
        bundleOf(
            "selectedPosition" to selectedPosition
        ),
        navigatorExtras = extra
    )

    /**
     * Ignores the post's media type except for logging: it always opens the post view by postId
     * and does not touch dataCache or the playback flow.
     */
    fun navigateMediaEnd2(post: Post) {
        logger.debug("navigateMediaEnd(), postId: ${post.postId}, mediaType: ${post.mediaType}")
        navigateToPostView(post.postId)
    }

    /**
     * requireNotNull throws IllegalArgumentException when the post has no extension, mediaInfo or
     * mediaType, and this check is not wrapped in runCatching. The NONE/IMAGE check after it runs
     * only through runIfDebug.
     */
    fun navigatePlaybackForPost(
        post: Post,
        targetCommentId: String? = null,
        parentCommentId: String? = null,
        fromScheme: Boolean = false,
        shouldArtistChats: Boolean = false,
        apiError: WApiError? = null
    ) {
        logger.debug("navigatePlayback(), post: $post")
        // NOTE: LIVE, VIDEO, YOUTUBE가 목적...Image는 PostView로 움직여야함
        val mediaType = requireNotNull(post.extension?.mediaInfo?.mediaType)
        runIfDebug {
            require(
                mediaType != MediaType.NONE && mediaType != MediaType.IMAGE
            ) { "mediaType error: $mediaType" }
        }
        // The post is cached before the request is published, so a collector reacting to the new
        // bundle can already read the full Post by postId.
        dataCache.put(post.postId, post)
        navigatePlaybackForPostId(
            post.postId,
            mediaType,
            targetCommentId,
            parentCommentId,
            fromScheme,
            shouldArtistChats,
            apiError
        )
    }

    /**
     * Builds the playback request and publishes it on navigationBundles instead of navigating.
     * This method can also be called directly with only an id, in which case nothing is put in
     * dataCache for it.
     */
    fun navigatePlaybackForPostId(
        postId: String,
        mediaType: MediaType,
        targetCommentId: String? = null,
        parentCommentId: String? = null,
        fromScheme: Boolean = false,
        shouldArtistChats: Boolean = false,
        apiError: WApiError? = null
    ) {
        logger.debug("navigatePlayback(), postId: $postId, mediaType: $mediaType")
        // postId and mediaType are always present. The optional strings and apiError are added
        // only when non-null, so a receiver sees a missing key rather than a stored null. Both
        // boolean flags are always written.
        val bundle = bundleOf(
            "postId" to postId,
            "mediaType" to mediaType
        ).apply {
            if (targetCommentId != null) {
                putString("targetCommentId", targetCommentId)
            }
            if (parentCommentId != null) {
                putString("parentCommentId", parentCommentId)
            }
            putBoolean("fromScheme", fromScheme)
            putBoolean("shouldArtistChats", shouldArtistChats)
            if (apiError != null) {
                putParcelable("postApiError", apiError)
            }
        }
        // Replaces any earlier pending request; only the latest value is kept for collectors.
        navigationBundleState.value = bundle
    }

    /**
     * Rehearsals reuse the playback channel with an empty postId and MediaType.LIVE, plus the
     * RehearsalInfo. Nothing is cached, so a later clearPlayback() has nothing to remove.
     */
    fun navigateToRehearsal(rehearsalInfo: RehearsalInfo) {
        val bundle = bundleOf(
            "postId" to "",
            "mediaType" to MediaType.LIVE,
            "rehearsalInfo" to rehearsalInfo
        )
        navigationBundleState.value = bundle
    }

    /**
     * showNavCommunityButton compares the target with the community found on the back stack. For
     * example, with community 12 on the stack, target 12 gives false and target 7 gives true. When
     * no community screen is on the stack the getter returns -1, so any real id gives true.
     */
    fun navigateToPostComment(
        communityId: Long,
        postId: String,
        targetCommentId: String? = null,
        lockPassword: String? = null,
        hideFromArtist: Boolean = false
    ) {
        navigate(
            R.id.navigationToPostComment,
            bundleOf(
                "communityId" to communityId,
                "postId" to postId,
                "targetCommentId" to targetCommentId,
                "lockPassword" to lockPassword,
                "hideFromArtist" to hideFromArtist,
                "showNavCommunityButton" to (this.communityId != communityId)
            )
        )
    }

    /**
     * Unlike the playback bundle, bundleOf stores every pair, including null values, so
     * "targetCommentId", "member", "lockPassword" and "previousPageId" are always present as keys.
     * previousPageId has no default, so every caller must pass it, even as null.
     */
    fun navigateToCommentWrite(
        communityId: Long,
        postId: String,
        parentCommentId: String,
        targetCommentId: String? = null,
        member: Member? = null,
        darkTheme: Boolean = false,
        lockPassword: String? = null,
        showNavPostButton: Boolean = false,
        previousPageId: String?
    ) {
        navigate(
            R.id.action_global_comment_write,
            bundleOf(
                "communityId" to communityId,
                "postId" to postId,
                "parentCommentId" to parentCommentId,
                "targetCommentId" to targetCommentId,
                "member" to member,
                "darkTheme" to darkTheme,
                "lockPassword" to lockPassword,
                "showNavPostButton" to showNavPostButton,
                "previousPageId" to previousPageId
            )
        )
    }

    /**
     * The tab is sent as its enum name string, and a null type becomes HomeTabType.HOME.name. The
     * receiver of the "initialTab" job must therefore map the name back to the enum.
     */
    fun navigateToHomeTab(type: HomeTabType? = null) {
        extraJobState.value = bundleOf(
            "extraJob" to "initialTab",
            "tabName" to (type?.name ?: HomeTabType.HOME.name)
        )
    }

    /**
     * All optional arguments are stored as keys even when null. entryType decides how the write
     * screen uses them; the xCamFiltered* values, for instance, are only filled by their own
     * callers.
     */
    fun navigateToPostWrite(
        entryType: PostWriteEntryType,
        communityId: Long,
        community: Community? = null,
        postId: String? = null,
        lockPassword: String? = null,
        hashtag: String? = null,
        snippetUrl: String? = null,
        badgeKey: String? = null,
        xCamFilteredImageUrl: String? = null,
        xCamFilteredPost: Post? = null,
        xCamFilteredPostSetting: PostWriteSettingData? = null,
        previousPageId: String? = null,
    ) {
        navigate(
            R.id.navigationToPostWrite,
            bundleOf(
                "communityId" to communityId,
                "community" to community,
                "postId" to postId,
                "lockPassword" to lockPassword,
                "entryType" to entryType,
                "hashtag" to hashtag,
                "snippetUrl" to snippetUrl,
                "badgeKey" to badgeKey,
                "xCamFilteredImageUrl" to xCamFilteredImageUrl,
                "xCamFilteredPost" to xCamFilteredPost,
                "xCamFilteredPostSetting" to xCamFilteredPostSetting,
                "previousPageId" to previousPageId
            )
        )
    }

    fun navigateToConcert(concertCode: String) = navigate(
        R.id.navigationToConcert,
        bundleOf(
            "concertCode" to concertCode
        )
    )

    /**
     * Published as the "writeFanLetter" extra job rather than a destination, carrying only the
     * community id.
     */
    fun navigateToFanLetterWrite(communityId: Long) {
        extraJobState.value = bundleOf(
            "extraJob" to "writeFanLetter",
            "communityId" to communityId
        )
    }

    fun navigateToCommunity(community: Community) = navigate(
        R.id.navigationToCommunity,
        bundleOf(
            "community" to community
        )
    )

    /**
     * referrer is stored even when null.
     */
    fun navigateToCommunityIntro(
        communityId: Long,
        referrer: String? = null
    ) = navigate(
        R.id.navigationToCommunityIntro,
        bundleOf(
            "communityId" to communityId,
            "referrer" to referrer
        )
    )

    fun navigateToCommunityDetail(community: Community) = navigate(
        R.id.navigationToCommunityDetail,
        bundleOf(
            "community" to community
        )
    )

    fun navigateToCommunityJoin(community: Community) = navigate(
        R.id.navigationToCommunityJoin,
        bundleOf(
            "community" to community
        )
    )

    /**
     * followingCount travels as a Long alongside the full Community.
     */
    fun navigateToCommunityFollowing(
        community: Community,
        followingCount: Long
    ) = navigate(
        R.id.navigationToCommunityFollowing,
        bundleOf(
            "community" to community,
            "followingCount" to followingCount
        )
    )

    fun navigateToCommunityHub() = navigate(R.id.navigationToCommunityHub)

    fun navigateToCommunityMedia() = navigate(R.id.navigationToCommunityMedia)

    fun navigateToCommunityList() =
        navigate(R.id.navigationToCommunityList)

    fun navigateToInbox() = navigate(R.id.navigationToInbox)

    fun navigateToInboxHome() = navigate(R.id.navigationToInboxHome)

    fun navigateToAppInfo() = navigate(R.id.navigationToAppInfo)

    /**
     * With singleTop set, popUpTo the same destination inclusive removes an existing posts screen
     * and everything above it, and the new one replaces it. This leaves one instance with the new
     * communityId. If the destination is not on the stack, the popUpTo has no effect. Without
     * singleTop, each call pushes another copy.
     */
    fun navigateToCommunityPosts(
        communityId: Long,
        singleTop: Boolean = false
    ) {
        val navOptions = if (singleTop) {
         NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.navigationToCommunityPosts, inclusive = true).build()
        } else {
            null
        }
        navigate(
            R.id.navigationToCommunityPosts,
            bundleOf(
                "communityId" to communityId
            ),
            navOptions
        )
    }

    /**
     * Choices are checked in order: a DmRoom wins and supplies its own roomId (a separate roomId
     * argument is then ignored), otherwise roomId alone is used. If both are null, a toast is
     * shown and no navigation happens.
     */
    fun navigateToDmRoom(
        room: DmRoom? = null,
        roomId: Long? = null,
        showLatest: Boolean = false
    ) {
        val bundle = room?.let { room ->
            bundleOf(
                "dmRoom" to room,
                "roomId" to room.roomId,
                "showLatest" to showLatest
            )
        } ?: roomId?.let { id ->
            bundleOf(
                "roomId" to id,
                "showLatest" to showLatest
            )
        } ?: run {
            // This return is a non-local return from navigateToDmRoom, made possible because run
            // is inline, so the navigate call below is skipped.
            AppGlobals.toast.show(R.string.error_cant_process_this_activity)
            return
        }
        navigate(R.id.navigationToDmRoom, bundle)
    }

    fun navigateToDmBadge(wdmId: String, badgeId: Long) = navigate(
        R.id.navigationToDmBadge, bundleOf(
            "dmWdmId" to wdmId,
            "badgeId" to badgeId
        )
    )

    /**
     * communityName and lastStickerUpdatedAt come from the optional Community and are stored as
     * null when it is absent. apiError is stored even when null.
     */
    fun navigateToFanLetterHome(
        communityId: Long,
        community: Community? = null,
        apiError: WApiError? = null
    ) = navigate(
        R.id.navigationToFanLetter, bundleOf(
            "communityId" to communityId,
            "communityName" to community?.communityName,
            "lastStickerUpdatedAt" to community?.fanLetter?.lastStickerUpdatedAt,
            "apiError" to apiError
        )
    )

    fun navigateToFanLetterPreview(fanLetterPreviewBundle: FanLetterPreviewBundle) {
        navigate(
            R.id.navigationToFanLetterPreview, bundleOf(
                "fanLetterPreviewBundle" to fanLetterPreviewBundle,
            )
        )
    }

    fun navigateToMemberInfo(communityId: Long, memberId: String, referrer: String? = null) = navigate(
        R.id.navigationToMemberInfo,
        bundleOf(
            "communityId" to communityId,
            "memberId" to memberId,
            "referrer" to referrer
        )
    )

    /**
     * Uses the member's own myProfile flag as isMyProfile, so callers with a Member object do not
     * pass it separately.
     */
    fun navigateToMember(communityId: Long, member: Member) =
        navigateToMemberInfoBadge(communityId, member.memberId, member.myProfile)

    fun navigateToMemberInfoBadge(communityId: Long, memberId: String, isMyProfile: Boolean) = navigate(
        R.id.navigationToMemberInfoBadge,
        bundleOf(
            "communityId" to communityId,
            "memberId" to memberId,
            "isMyProfile" to isMyProfile
        )
    )

    fun navigateToBadge(communityId: Long, memberId: String, badgeId: Long, referrer: String? = null) = navigate(
        R.id.navigationToBadge,
        bundleOf(
            "communityId" to communityId,
            "memberId" to memberId,
            "badgeId" to badgeId,
            "referrer" to referrer
        )
    )

    fun navigateToCommunityBadge(communityId: Long, badgeId: Long, referrer: String? = null) = navigate(
        R.id.navigationToCommunityBadge,
        bundleOf(
            "communityId" to communityId,
            "badgeId" to badgeId,
            "referrer" to referrer
        )
    )

    fun navigateToBanner(communityId: Long, bannerId: Long) = navigate(
        R.id.navigationToBanner,
        bundleOf(
            "communityId" to communityId,
            "bannerId" to bannerId
        )
    )

    fun navigateToReport(memberId: String, reportType: ReportType) = navigate(
        R.id.navigationToReport,
        bundleOf(
            "reportType" to reportType,
            "memberId" to memberId
        )
    )

    /**
     * Always single-top and pops any existing shop screen inclusive, so repeated calls replace the
     * shop screen with the new shopUrl instead of stacking copies.
     */
    fun navigateToShop(shopUrl: String) {
        val destinationId = R.id.navigationToShop
        val navOptions = NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(destinationId, inclusive = true).build()
        navigate(
            destinationId,
            bundleOf(
                "shopUrl" to shopUrl
            ),
            navOptions
        )
    }

    /**
     * The "webviewUri" key is shared by the externWebView, playbackWebView and inAppBrowser jobs
     * and by the navigateToWebView destination, so the job name is what tells them apart.
     */
    fun navigateToExternWebView(url: String) {
        extraJobState.value = bundleOf("extraJob" to "externWebView", "webviewUri" to url)
    }

    fun navigateToPlaybackWebView(url: String) {
        extraJobState.value = bundleOf("extraJob" to "playbackWebView", "webviewUri" to url)
    }

    fun navigateToWriteMoment(communityId: Long) {
        extraJobState.value = bundleOf("extraJob" to "writeMoment", "communityId" to communityId)
    }

    /**
     * isAppLanguageChanged travels with the "restartMain" job so the receiver can tell why the
     * restart was requested.
     */
    fun navigateToRestartMain(isAppLanguageChanged: Boolean) {
        extraJobState.value = bundleOf("extraJob" to "restartMain", "isAppLanguageChanged" to isAppLanguageChanged)
    }

    fun navigateToCustomScheme(scheme: String) {
        extraJobState.value = bundleOf("extraJob" to "customScheme", "customScheme" to scheme)
    }

    fun navigateToUri(uri: String) = navigate(
        R.id.navigationToUri, bundleOf(
            "uri" to uri
        )
    )

    /**
     * position defaults to 0 but is nullable; an explicit null is stored as a null value under
     * "position".
     */
    fun navigateToUriAtPosition(uri: String, position: Int? = 0) = navigate(
        R.id.navigationToUriAtPosition, bundleOf(
            "uri" to uri,
            "position" to position
        )
    )

    fun navigateToImage(uri: String, width: Int, height: Int, ellipse: Boolean) = navigate(
        R.id.navigationToImage, bundleOf(
            "uri" to uri,
            "width" to width,
            "height" to height,
            "ellipse" to ellipse
        )
    )

    /**
     * All keys except the first three carry a "mediaViewer" prefix. index is the initially
     * selected entry in mediaViewerContents, and dmRoomId stays null for content that does not
     * come from a DM room.
     */
    fun navigateToMediaViewer(
        communityId: Long,
        communityName: String,
        postId: String,
        index: Int,
        mediaViewerContents: List<MediaViewerContent>,
        textIndicatorVisible: Boolean = true,
        contentFrom: ImageDownloadContentFrom,
        dmRoomId: Long? = null,
    ) {
        navigate(
            R.id.mediaViewerDialogFragment,
            bundleOf(
                "communityId" to communityId,
                "communityName" to communityName,
                "postId" to postId,
                "mediaViewerSelectIndex" to index,
                "mediaViewerTextIndicatorVisible" to textIndicatorVisible,
                "mediaViewerContents" to mediaViewerContents,
                "mediaViewerContentFrom" to contentFrom,
                "mediaViewerDmRoomId" to dmRoomId
            )
        )
    }

    /**
     * title and tag are stored even when null, and systemUiType defaults to
     * WebViewSystemUiType.DEFAULT.
     */
    fun navigateToWebView(
        url: String,
        title: String? = null,
        showToolbar: Boolean = false,
        showNavigationButton: Boolean = true,
        tag: String? = null,
        systemUiType: WebViewSystemUiType = WebViewSystemUiType.DEFAULT
    ) = navigate(
        R.id.navigationToWebView, bundleOf(
            "webviewUri" to url,
            "webviewTitle" to title,
            "webviewShowToolbar" to showToolbar,
            "webviewTag" to tag,
            "webviewSystemUiType" to systemUiType
        )
    )

    /**
     * Both arguments are optional and are written as null keys when not given.
     */
    fun navigateToDmSubscribe(dmWdmId: String? = null, dmSubscribeUrlPath: String? = null) {
        navigate(
            R.id.navigationToDmSubscribe,
            bundleOf(
                "dmWdmId" to dmWdmId,
                "dmSubscribeUrlPath" to dmSubscribeUrlPath,
            )
        )
    }

    /**
     * Returns null when there is no current entry. Screens can use this handle to read values that
     * a later screen wrote through getPreviousSavedStateHandle.
     */
    fun getCurrentSavedStateHandle(): SavedStateHandle? = navController.currentBackStackEntry?.savedStateHandle

    /**
     * previousBackStackEntry is null when the current entry is the only one on the stack, so this
     * returns null then.
     */
    fun getPreviousSavedStateHandle(): SavedStateHandle? = navController.previousBackStackEntry?.savedStateHandle

    /**
     * when branches are tried top to bottom, so NORMAL or OFFICIAL always wins even when
     * isMomentS1 is true. isMomentS1 == true routes any other type, FAN_LETTER or IMAGE included,
     * to the moment comment screen. A moment without momentMentionedMemberId only logs a warning,
     * and FAN_LETTER only logs. lockPassword and previousPageId reach only the first branch.
     */
    fun navigateToPostOrComment(
        communityId: Long,
        postId: String,
        postType: PostType,
        isMomentS1: Boolean? = null,
        targetCommentId: String? = null,
        parentCommentId: String? = null,
        momentMentionedMemberId: String? = null,
        lockPassword: String? = null,
        previousPageId: String?
    ) {
        when {
            postType == PostType.NORMAL ||
            postType == PostType.OFFICIAL -> {
                navigateToPostOrCommentById(
                    communityId,
                    postId,
                    targetCommentId,
                    parentCommentId,
                    lockPassword,
                    previousPageId
                )
            }
            postType == PostType.MOMENT_W1 ||
            postType == PostType.MOMENT ||
            isMomentS1 == true -> {
                if (momentMentionedMemberId != null) {
                    navigateToMemberComment(communityId, momentMentionedMemberId, postId, targetCommentId, parentCommentId)
                } else {
                    logger.warn("mommentMemberId is null")
                }
            }
            postType == PostType.FAN_LETTER -> {
                logger.debug("${postType.name} is not implemented")
            }
            postType == PostType.VIDEO ||
            postType == PostType.YOUTUBE ||
            postType == PostType.IMAGE -> {
                navigateToPostView(postId, targetCommentId = targetCommentId, parentCommentId = parentCommentId)
            }
            else -> {
                logger.warn("${postType.name} is not implemented")
            }
        }
    }

    /**
     * A null or empty parentCommentId opens the comment list; passing lockPassword positionally
     * works because it is the fourth parameter of navigateToPostComment. Otherwise the comment
     * write screen opens with showNavPostButton = true and no member. previousPageId is used only
     * in that second case.
     */
    fun navigateToPostOrCommentById(
        communityId: Long,
        postId: String,
        targetCommentId: String? = null,
        parentCommentId: String? = null,
        lockPassword: String? = null,
        previousPageId: String? = null
    ) {
        if (parentCommentId.isNullOrEmpty()) {
            navigateToPostComment(communityId, postId, targetCommentId, lockPassword)
        } else {
            navigateToCommentWrite(
                communityId, postId, parentCommentId, targetCommentId,
                member = null, darkTheme = false, lockPassword = lockPassword,
                showNavPostButton = true, previousPageId = previousPageId
            )
        }
    }

    /**
     * Computed on every read. getBackStackEntry returns the topmost entry for the community
     * destination and throws IllegalArgumentException when there is none, which becomes -1. Null
     * arguments also give -1. If arguments exist without "communityId", Bundle.getLong returns 0.
     */
    val communityId: Long
        get() {
            return runCatching {
                navController.getBackStackEntry(R.id.navigationToCommunityC).arguments?.getLong("communityId")
                    ?: -1L
            }.getOrDefault(-1L)
        }

    /**
     * communityId is optional and stored as null by default. fromScheme and shouldArtistChats
     * mirror the flags of the playback request.
     */
    fun navigateToPostView(
        postId: String,
        communityId: Long? = null,
        targetCommentId: String? = null,
        parentCommentId: String? = null,
        fromScheme: Boolean = false,
        shouldArtistChats: Boolean = false,
    ) {
        navigate(
            R.id.navigationToPostView,
            bundleOf(
                "postId" to postId,
                "communityId" to communityId,
                "targetCommentId" to targetCommentId,
                "parentCommentId" to parentCommentId,
                "fromScheme" to fromScheme,
                "shouldArtistChats" to shouldArtistChats
            )
        )
    }

    /**
     * Reused by navigateToPostByType for FAN_LETTER posts with member left null. The community
     * button follows the same back-stack comparison as navigateToPostComment.
     */
    fun navigateToPostDetailWithMember(
        communityId: Long,
        postId: String,
        member: Member? = null
    ) {
        navigate(
            R.id.navigationToPostDetail,
            bundleOf(
                "postId" to postId,
                "communityId" to communityId,
                "member" to member,
                "showNavCommunityButton" to (this.communityId != communityId)
            )
        )
    }

    /**
     * darkTheme comes before postId and has a default, so callers name the later arguments. The
     * destination is a global action id rather than a destination id.
     */
    fun navigateToPostDetail(
        communityId: Long,
        darkTheme: Boolean = false,
        postId: String,
        targetCommentId: String? = null,
        lockPassword: String? = null,
        previousPageId: String?
    ) = navigate(
        R.id.action_global_post_detail,
        bundleOf(
            "communityId" to communityId,
            "postId" to postId,
            "targetCommentId" to targetCommentId,
            "darkTheme" to darkTheme,
            "lockPassword" to lockPassword,
            "previousPageId" to previousPageId
        )
    )

    /**
     * clearBackStack takes priority, so with both flags true singleTop is ignored. Popping to the
     * start destination non-inclusive keeps the start destination and removes everything above it
     * before the community screen is pushed. singleTop instead replaces an existing community
     * screen, as in navigateToCommunityPosts.
     */
    fun navigateToCommunityHome(
        communityId: Long,
        entryTab: CommunityHomeTabType = CommunityHomeTabType.FEED,
        communitySubPageType: String? = null,
        writeMoment: Boolean = false,
        clearBackStack: Boolean = false,
        singleTop: Boolean = false,
        showServicePopup: Boolean = true
    ) {
        val navOptions = if (clearBackStack) {
            // startDestinationId comes from the graph given to setNavGraph; before that call the
            // fixed fallback id is used.
            val startDestinationId = navGraph?.startDestinationId ?: R.id.navigationToUserWevmoManagement
            NavOptions.Builder().setPopUpTo(startDestinationId, inclusive = false).build()
        } else {
            if (singleTop) {
                NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.navigationToCommunityC, inclusive = true).build()
            } else {
                null
            }
        }
        navigate(
            R.id.navigationToCommunityC,
            bundleOf(
                "communityId" to communityId,
                "entryTab" to entryTab,
                "communitySubPageType" to communitySubPageType,
                "writeMoment" to writeMoment,
                "showServicePopup" to showServicePopup
            ),
            navOptions
        )
    }

    /**
     * showNavCommunityButton is null when no communityId is given, and otherwise follows the same
     * back-stack comparison as the other destinations. isCommunityNotice defaults to true.
     */
    fun navigateToNotice(
        communityId: Long? = null,
        communityUrlPath: String? = null,
        noticeId: Long? = null,
        isCommunityNotice: Boolean = true
    ) = navigate(
        R.id.navigationToGlobalNotice,
        bundleOf(
            "communityId" to communityId,
            "communityUrlPath" to communityUrlPath,
            "noticeId" to noticeId,
            "isCommunityNotice" to isCommunityNotice,
            "showNavCommunityButton" to if (communityId != null) this.communityId != communityId else null
        )
    )

    /**
     * Differs from navigateToPostOrComment: FAN_LETTER opens the post detail screen, and comment
     * targets are not forwarded. A moment without memberId does nothing and logs nothing, because
     * the let block is skipped. VIDEO, YOUTUBE and IMAGE all open the post view with only the
     * postId. lockPassword and hideFromArtist apply only to NORMAL and OFFICIAL posts.
     */
    fun navigateToPostByType(
        communityId: Long,
        postId: String,
        postType: PostType,
        lockPassword: String? = null,
        memberId: String? = null,
        hideFromArtist: Boolean = false
    ) {
        when (postType) {
            PostType.NORMAL, PostType.OFFICIAL -> navigateToPostComment(communityId, postId, lockPassword = lockPassword, hideFromArtist = hideFromArtist)
            PostType.MOMENT_W1, PostType.MOMENT -> memberId?.let {
                navigateToMemberComment(communityId, it, postId)
            }
            PostType.FAN_LETTER -> {
                logger.debug("${postType.name} is call, postId = $postId")
                navigateToPostDetailWithMember(communityId, postId)
            }
            PostType.VIDEO,
            PostType.YOUTUBE -> navigateToPostView(postId)
            PostType.IMAGE -> navigateToPostView(postId)
            else -> {
                logger.warn("${postType.name} is not implemented")
            }
        }
    }

    /**
     * Opens the moment comment destination for the given member's post. The comment targets are
     * stored even when null, and the community button follows the back-stack comparison.
     */
    fun navigateToMemberComment(
        communityId: Long,
        memberId: String,
        postId: String,
        targetCommentId: String? = null,
        parentCommentId: String? = null
    ) {
        navigate(
            R.id.navigationToMomentComment,
            bundleOf(
                "communityId" to communityId,
                "memberId" to memberId,
                "postId" to postId,
                "targetCommentId" to targetCommentId,
                "parentCommentId" to parentCommentId,
                "showNavCommunityButton" to (this.communityId != communityId)
            )
        )
    }

    fun navigateToCommunityHelp(communityId: Long) = navigate(
        R.id.navigationToCommunityHelp,
        bundleOf(
            "communityId" to communityId
        )
    )

    fun navigateToCommunityBoard(community: Community) = navigate(
        R.id.action_global_board,
        bundleOf(
            "community" to community
        )
    )

    /**
     * A null keyword is stored as an empty string, so the "keyword" key always holds a String.
     */
    fun navigateToSearch(communityId: Long, keyword: String? = null) = navigate(
        R.id.action_global_search,
        bundleOf(
            "communityId" to communityId,
            "keyword" to (keyword ?: "")
        )
    )

    /**
     * updateRecentSearches defaults to false, so by default the search does not feed recent-search
     * history.
     */
    fun navigateToHashtagSearch(
        communityId: Long,
        hashTag: String,
        updateRecentSearches: Boolean = false
    ) = navigate(
        R.id.action_global_hashtag_search,
        bundleOf(
            "communityId" to communityId,
            "hashtag" to hashTag,
            "updateRecentSearches" to updateRecentSearches
        )
    )

    fun navigateToMemberBadge(
        communityId: Long,
        community: Community? = null,
        member: Member? = null,
        badgeKey: String,
    ) = navigate(
        R.id.navigationToMemberBadge,
        bundleOf(
            "communityId" to communityId,
            "community" to community,
            "member" to member,
            "badgeKey" to badgeKey
        )
    )

    /**
     * A null categoryNo is stored as -1L, so "mediaCategoryNo" always holds a Long. The type
     * string goes under "mediaSubType".
     */
    fun navigateToMediaCategory(
        communityId: Long,
        type: String,
        categoryNo: Long? = null
    ) = navigate(
        R.id.navigationToMediaCategory,
        bundleOf(
            "communityId" to communityId,
            "mediaSubType" to type,
            "mediaCategoryNo" to (categoryNo ?: -1L)
        )
    )

    fun navigateToProductPackage(
        productId: String,
        title: String,
        count: String
    ) = navigate(
        R.id.navigationToProductPackage,
        bundleOf(
            "productId" to productId,
            "packageTitle" to title,
            "mediaCount" to count
        )
    )

    fun navigateToMediaReport(
        contentId: String,
        contentUrl: String,
        contentType: XMediaReportContentType,
        isFollowed: Boolean? = null
    ) = navigate(
        R.id.xMediaReportDialogFragment,
        bundleOf(
            "xMediaReportContentId" to contentId,
            "xMediaReportContentUrl" to contentUrl,
            "xMediaReportContentType" to contentType,
            "xMediaReportProfileFollowed" to isFollowed,
        )
    )

    fun navigateToCommunityMember(
        communityId: Long,
        community: Community? = null,
        member: Member? = null,
    ) = navigate(
        R.id.navigationToCommunityMember,
        bundleOf(
            "communityId" to communityId,
            "community" to community,
            "member" to member
        )
    )

    fun navigateToCommunityAccount(communityId: Long) = navigate(
        R.id.navigationToCommunityAccount,
        bundleOf(
            "communityId" to communityId
        )
    )

    fun navigateToCommunityNameEdit(communityId:Long, communityName:String) = navigate(
        R.id.navigationToCommunityNameEdit,
        bundleOf(
            "communityId" to communityId,
            "communityName" to communityName
        )
    )

    fun navigateToCommunitySetting(communityId: Long) = navigate(
        R.id.navigationToCommunitySetting,
        bundleOf(
            "communityId" to communityId
        )
    )

    /**
     * The already chosen countries travel as a List under "selectedCountries" together with the
     * posting type.
     */
    fun navigateToCountrySelect(type: PostingCountryType, selectedCountries: List<CountryInfo>) = navigate(
        R.id.navigationToCountrySelect,
        bundleOf(
            "selectCountryType" to type,
            "selectedCountries" to selectedCountries
        )
    )

    /**
     * A null setting is stored as a null value under "postWriteSetting".
     */
    fun navigateToPostWriteSetting(data: PostWriteSettingData? = null) = navigate(
        R.id.navigationToPostWriteSetting,
        bundleOf(
            "postWriteSetting" to data
        )
    )

    fun navigateToJellyCharge() = navigate(R.id.navigationToJellyCharge)

    /**
     * Navigates to whatever destination id the caller supplies, with no arguments or options.
     */
    fun navigateToJelly(@IdRes destinationId: Int) = navigate(destinationId)

    /**
     * Uses the same destination as navigateToCommunityList but fills communityId and artistId,
     * which are null keys by default.
     */
    fun navigateToCommunityArtistList(communityId: Long? = null, artistId: String? = null) = navigate(
        R.id.navigationToCommunityList,
        bundleOf(
            "communityId" to communityId,
            "artistId" to artistId
        )
    )

    /**
     * An overload of the argument-less navigateToCommunityMedia with the same destination. anchor
     * and commentId are stored even when null.
     */
    fun navigateToCommunityMedia(postId: String, anchor: String? = null, commentId: String? = null, useCache: Boolean = false) = navigate(
        R.id.navigationToCommunityMedia,
        bundleOf(
            "postId" to postId,
            "anchor" to anchor,
            "commentId" to commentId,
            "useCache" to useCache
        )
    )

    /**
     * underNavigation is sent with the URL so the receiver of the "inAppBrowser" job can choose
     * how to show it.
     */
    fun navigateToInAppBrowser(url: String, underNavigation: Boolean = false) {
        extraJobState.value = bundleOf("extraJob" to "inAppBrowser", "webviewUri" to url, "underNavigation" to underNavigation)
    }

    /**
     * Maps a sub-page name to its navigation; an unrecognized name does nothing. For "notice",
     * noticeId is read from args as a String and converted with toLong, so null args or a missing
     * key give a null id. A non-numeric string throws NumberFormatException here, outside
     * navigate's runCatching.
     */
    fun navigateToSubPage(subPageType: String, args: Bundle? = null) {
        when (subPageType) {
            "notice" -> {
                navigateToNotice(noticeId = args?.getString("noticeId")?.toLong(), isCommunityNotice = false)
            }
            "profile" -> {
                navigate(R.id.navigationToProfileEdit)
            }
            "jellycharge" -> {
                navigateToJellyCharge()
            }
            "qrscanner" -> {
                navigate(R.id.navigationToQRScanner)
            }
            "notificationsetting" -> {
                navigate(R.id.navigationToNotificationSetting)
            }
            "myevent" -> {
                // Opens navigateToWebView with AppGlobals.connInfo.sessionKey as the url argument
                // and the localized event string as its title.
                navigateToWebView(AppGlobals.connInfo.sessionKey, AppGlobals.appContext.getString(R.string.evlera_event))
            }
            "repository" -> {
                navigateToRepository(args)
            }
            "setting" -> {
                navigateToSetting()
            }
        }
    }

    /**
     * args are forwarded unchanged as the destination arguments; null means the destination gets
     * none.
     */
    fun navigateToRepository(args: Bundle? = null) {
        navigate(R.id.navigationToRepository, args)
    }

    fun navigateToSetting() {
        navigate(R.id.navigationToSetting)
    }
}
