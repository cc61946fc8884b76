/*
 * Handles deep links that come from artistpedia. fromUri records which page the segment asks for,
 * and run resolves the community key to an id before navigating there. Recognised segments pick
 * the account or settings screen, and anything else opens the community posts.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.R

/**
 * artistpedia에서 넘어오는 딥링크 처리 클래스
 *
 * 딥링크에 따라 각 커뮤니티의 artistpedia페이지, artistinfo페이지, link페이지로 이동함
 */
class CommunityArtistpedia(
    private val communityKey: String,
    private val type: String? = null
) : WScheme {
    companion object {
        const val ARTISTINFO = "artistinfo"
        const val LINK = "link"

        /**
         * Any segment other than artistinfo or link, including an empty one, leaves type null,
         * which run sends to the posts screen.
         */
        fun fromUri(communityKey: String, uriString: String): WScheme {
            return when (segment0(uriString)) {
                ARTISTINFO -> CommunityArtistpedia(communityKey, ARTISTINFO)

                LINK -> CommunityArtistpedia(communityKey, LINK)

                else -> CommunityArtistpedia(communityKey)
            }
        }
    }

    /**
     * Navigation happens only after launchWithCommunityId returns an id; if the lookup fails, the
     * user sees a toast and no screen is opened.
     */
    override fun run(navigator: Navigator?, activity: Activity) {
        launchWithCommunityId(
            activity.applicationContext,
            communityKey,
            onError = {
                log().error(
                    "CommunityArtistpedia failed - key:$communityKey"
                )
                AppGlobals.toast.show(R.string.communityArtistpediaFailed)
            }
        ) { communityId ->
            when (type) {
                ARTISTINFO -> {
                    // 커뮤니티 아티스트피디아 '아티스트 정보' 페이지로 이동
                    navigator?.navigateToCommunityAccount(communityId)
                }
                // The link type goes to the community settings screen, keyed by the resolved id.
                LINK -> {
                    navigator?.navigateToCommunitySetting(communityId)
                }
                else -> {
                    // 커뮤니티 페이지로 이동
                    navigator?.navigateToCommunityPosts(communityId)
                }
            }
        }
    }
}
