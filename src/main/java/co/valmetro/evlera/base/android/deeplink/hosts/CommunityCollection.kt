/*
 * Turns a community deep link into one of several Navigator screens. create reads segment0,
 * segment1 and the "referrer" query parameter of the URI string, then builds an instance holding
 * at most one of badgeId or bannerId. run resolves the community from communityKey and picks the
 * screen from memberId and whichever id parses as a Long. Every destination except the banner
 * screen receives the referrer.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.deeplink.segment1
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import com.naver.prismplayer.utils.emptyToNull

/**
 * An empty memberId, the default, means no member was given and selects the community-level
 * screens in run.
 */
class CommunityCollection(
    val communityKey: String,
    private val memberId: String = "",
    private val badgeId: String? = null,
    private val bannerId: String? = null,
    private val referrer: String? = null
) : WScheme {

    companion object {

        const val badgesPath = "badges"
        const val homeBannersPath = "home-banners"

        fun create(communityKey: String, memberId: String, uriString: String?): WScheme {
            val path = uriString?.segment0
            val referrer = uriString?.queryParam("referrer")

            AppGlobals.logger.info("CommunityCollection - memberId:$memberId uriString:$uriString")

            // A null uriString gives a null path, which matches neither constant and falls to the
            // last branch with no ids.
            return if (path == CommunityCollection.badgesPath) {
                CommunityCollection(
                    communityKey,
                    memberId,
                    uriString?.segment1,
                    null,
                    referrer
                )
            } else if (path == CommunityCollection.homeBannersPath) {
                CommunityCollection(
                    communityKey,
                    memberId,
                    null,
                    uriString?.segment1,
                    referrer
                )
            } else {
                CommunityCollection(communityKey, memberId, null, null, referrer)
            }
        }
    }

    override fun run(navigator: Navigator?, context: Activity) {
        launchWithCommunityByCommunityKey(
            context.applicationContext,
            communityKey,
            { error ->
                log().error("CommunityProfile error - key:$communityKey", error)
            },
            { community ->
                AppGlobals.logger.info("CommunityCollection run - commId:${community.communityId} commKey:$communityKey member:$memberId badgeId:$badgeId bannerId:$bannerId, referrer:$referrer")

                // Parsing is wrapped in runCatching, so a value like "x12" gives null instead of
                // throwing, and the link falls back as if no badge was given; "12" gives 12L.
                val parsedBadgeId = badgeId?.emptyToNull()?.let { runCatching { it.toLong() }.getOrNull() }

                // Without a member, bannerId is never read: the only choices are the community
                // badge or the intro.
                if (memberId.isEmpty()) {
                    if (parsedBadgeId != null)
                        navigator?.navigateToCommunityBadge(community.communityId, parsedBadgeId, referrer)
                    else {
                        navigator?.navigateToCommunityIntro(community.communityId, referrer)
                    }
                } else {
                    // A badge that parses wins over any bannerId.
                    if (parsedBadgeId != null) {
                        navigator?.navigateToBadge(
                            community.communityId,
                            memberId,
                            parsedBadgeId,
                            referrer
                        )
                    } else if (!bannerId.isNullOrEmpty()) {
                        // A bannerId that does not parse as a Long falls back to the member info
                        // screen, the same as having no banner at all.
                        val parsedBannerId = runCatching { bannerId!!.toLong() }.getOrNull()
                        if (parsedBannerId != null) {
                            navigator?.navigateToBanner(community.communityId, parsedBannerId)
                        } else {
                            navigator?.navigateToMemberInfo(community.communityId, memberId, referrer)
                        }
                    } else {
                        navigator?.navigateToMemberInfo(community.communityId, memberId, referrer)
                    }
                }
            }
        )
    }
}
