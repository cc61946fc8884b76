/*
 * Turns a community deep-link path into a WScheme action that, when run, opens that community's
 * screens. fromUri reads the first path segment and either hands off to a more specific scheme or
 * builds a Community that carries an optional home tab name or the raw path. run resolves the
 * community key to an id through launchWithCommunityId. On success it opens the home, using the
 * tab when one is set. On failure it opens a web view whose URL is built from the key and any kept
 * path.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.firstSegment
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.deeplink.segment1
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.model.community.community.bundle.CommunityHomeTabType
import app.text2.StringUtils2

class Community(
    private val communityKey: String,
    private val tabType: String? = null,
    private val path: String? = null
) : WScheme {
    companion object {
        const val FEED = "feed"
        const val FANPOST = "fanpost"
        const val ARTIST = "artist"
        const val MOMENT = "moment"
        const val LIVE = "live"
        const val MEDIA = "media"
        const val PROFILE = "profile"

        const val MORE = "more"
        const val NOTICE = "notice"
        const val MY_EVENT = "myevent"
        const val MEMBERSHIP = "membership"
        const val REPOSITORY = "repository"
        const val BOOKMARK = "bookmark"
        const val NOTIFICATION_SETTING = "notificationsetting"
        const val SEARCH = "search"
        const val HASHTAG = "hashtag"
        const val COLLECTION = "collection"
        const val FAN_LETTER = "fanletter"

        const val ARTISTPEDIA = "artistpedia"

        fun fromUri(
            communityKey: String,
            path: String?
        ): WScheme {
            // A missing path and a leading feed segment both give the default home screen; after
            // the isNullOrEmpty check the compiler treats path as non-null for the segment calls
            // below.
            return if (path.isNullOrEmpty() || segment0(path) == FEED) {
                Community(communityKey)
            } else {
                when (segment0(path)) {
                    MEDIA -> CommunityMedia.fromUri(communityKey, firstSegment(path))

                    FANPOST -> CommunityFanPost.create(communityKey, firstSegment(path))

                    MOMENT -> CommunityMoment.create(
                        communityKey,
                        firstSegment(path)
                    )

                    // A bare artist segment opens the home on the ARTIST tab, stored by enum name
                    // so run can parse it back; a second segment, as in artist/123, goes to the
                    // fan-post scheme with its third argument set to true.
                    ARTIST -> {
                        if (segment1(path).isEmpty()) {
                            Community(communityKey, tabType = CommunityHomeTabType.ARTIST.name)
                        } else {
                            CommunityFanPost.create(communityKey, firstSegment(path), true)
                        }
                    }

                    PROFILE -> CommunityProfile.createFromDeepLink(communityKey, firstSegment(path))

                    LIVE -> {
                        ArtistChatsScheme.create(communityKey, firstSegment(path))
                    }

                    // These sub-pages share one scheme, which gets the matched segment name itself
                    // as well as firstSegment(path).
                    MEMBERSHIP, SEARCH, MORE, NOTIFICATION_SETTING, MY_EVENT, REPOSITORY, BOOKMARK -> {
                        CommunitySub(communityKey, segment0(path), firstSegment(path))
                    }

                    COLLECTION -> CommunityCollection.create(communityKey, "", firstSegment(path))

                    FAN_LETTER -> {
                        CommunityFanLetter.create(communityKey = communityKey, uriString = firstSegment(path))
                    }

                    NOTICE -> {
                        CommunityNotice.createFromDeepLink(communityKey, firstSegment(path))

                    } ARTISTPEDIA -> {
                        CommunityArtistpedia.fromUri(communityKey, firstSegment(path))
                    }

                    else -> {
                        // Unrecognised segments keep the whole path so the web fallback in run can
                        // rebuild the page URL; if the id lookup succeeds, the plain home is shown
                        // instead.
                        Community(communityKey, path = path)
                    }
                }
            }
        }
    }

    /**
     * The trailing lambda runs once the key resolves to a communityId; onError handles a failed
     * lookup by logging and opening the web version instead.
     */
    override fun run(navigator: Navigator?, activity: Activity) {
        launchWithCommunityId(
            activity.applicationContext,
            communityKey,
            onError = {
                log().error("WScheme Community error - key:${communityKey}, arg:${tabType}")

                var url = "evlera.io/${communityKey}"
                path?.let {
                    // A query string is appended as is and any other path after a slash: key "abc"
                    // with "?x=1" gives "evlera.io/abc?x=1", with "a/b" gives
                    // "evlera.io/abc/a/b".
                    url = url + if (it.startsWith("?")) it else "/$it"
                }

                navigator?.navigateToWebView(
                    StringUtils2.ensureHttpScheme(url)
                )
            }
        ) { communityId ->
            if (tabType.isNullOrEmpty()) {
                navigator?.navigateToCommunityHome(communityId = communityId)
            } else {
                // This local tabType shadows the property; runCatching turns an unknown name,
                // which makes valueOf throw IllegalArgumentException, into null, so the home opens
                // with no tab instead of crashing.
                val tabType = kotlin.runCatching {
                    CommunityHomeTabType.valueOf(tabType)
                }.getOrNull()

                if (tabType != null) {
                    navigator?.navigateToCommunityHome(communityId, tabType)
                } else {
                    navigator?.navigateToCommunityHome(communityId = communityId)
                }
            }
        }
    }
}
