/*
 * Loads a community by its key, then routes to one of its sub-pages chosen by the subject string;
 * for the search subject, the uri decides the kind of search. The first callback gets a load
 * failure, which is only logged and leads nowhere. The second gets the loaded community and does
 * all the navigation.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator

class CommunitySub(
    private val communityKey: String,
    private val subject: String,
    private val uri: String?
) : WScheme {

    override fun run(navigator: Navigator?, activity: Activity) {
        launchWithCommunityByCommunityKey(
            activity.applicationContext, communityKey,
            { throwable ->
                log().error("CommunitySub with community error - communityKey:$communityKey subject:$subject", throwable)
            },
            { community ->
                when (subject) {
                    "bookmark" -> navigator?.navigateToCommunity(community)
                    "myevent" -> navigator?.navigateToWebView(community.fanEventUrl)
                    "notificationsetting" -> navigator?.navigateToCommunityNameEdit(community.communityId, community.communityName)
                    "more" -> navigator?.navigateToCommunityBoard(community)
                    "search" -> {
                        // A "hashtag" first segment opens the hashtag search, anything else the keyword search
                        val segment = uri?.segment0()
                        when {
                            // A null segment, as from a null uri, fails this test and falls
                            // through to keyword search.
                            !segment.isNullOrBlank() && segment == "hashtag" -> {
                                // A missing hashTag parameter is sent as an empty string.
                                navigator?.navigateToHashtagSearch(community.communityId, uri?.queryParam("hashTag") ?: "")
                            }
                            else -> {
                                // Unlike hashTag, keyword is passed on as null when the uri or the
                                // parameter is absent.
                                navigator?.navigateToSearch(community.communityId, uri?.queryParam("keyword"))
                            }
                        }
                    }
                    "membership" -> navigator?.navigateToCommunityHelp(community.communityId)
                    else -> {
                        // Any unlisted subject is forwarded as the home sub-page type. For
                        // example, subject "notice" opens the community home with
                        // communitySubPageType "notice".
                        navigator?.navigateToCommunityHome(community.communityId, communitySubPageType = subject)
                    }
                }
            }
        )
    }
}
