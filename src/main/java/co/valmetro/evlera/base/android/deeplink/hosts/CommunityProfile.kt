/*
 * Deep link action for a community member profile or following view. The factory reads the member
 * id from the first path segment and branches on the second. "collection" hands off to
 * CommunityCollection, and anything else builds a CommunityProfile. run looks up the community by
 * key, then either navigates to following or fetches the member and navigates to it. Member fetch
 * errors are turned into toasts.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.deeplink.segment1
import co.valmetro.evlera.base.android.deeplink.segmentBefore
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.exception.NoNetworkException
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.base.android.R

class CommunityProfile(
    val communityKey: String,
    private val memberId: String = "",
    private val isFollow: Boolean = false,
) : WScheme {

    override fun run(navigator: Navigator?, activity: Activity) {
        val context = activity.applicationContext
        launchWithCommunityByCommunityKey(
            context = context,
            communityKey = communityKey,
            onError = { log().error("CommunityProfile error - key:$communityKey", it) },
            onSuccess = { community ->
                when {
                    // A follow link skips the member fetch entirely, so memberId is not used on
                    // this branch, and 0L is passed as the second argument.
                    isFollow -> {
                        navigator?.navigateToCommunityFollowing(community, 0L)
                    }
                    else -> {
                        getMember(
                            context = context,
                            memberId = memberId,
                            onError = {
                                when {
                                    // Errors are checked in order: no network first, then an API
                                    // 403, then a generic message for anything else.
                                    it is NoNetworkException -> {
                                        AppGlobals.toast.show(R.string.no_network_error)
                                    }
                                    it is WApiException && it.apiError.apiErrorTypeCode == WErrorTypeCode.common_403 -> {
                                        AppGlobals.toast.show(R.string.access_forbidden_error)
                                    }
                                    else -> {
                                        AppGlobals.toast.show(R.string.common_error)
                                    }
                                }
                            },
                            onSuccess = { navigator?.navigateToMember(community.communityId, it) }
                        )
                    }
                }
            }
        )
    }

    companion object {
        const val FOLLOW_TYPE = "follow"
        const val COLLECTION_TYPE = "collection"
        fun createFromDeepLink(communityKey: String, uriString: String?): WScheme {
            // A null uri gives an empty member id. Unless the link is a follow link, that empty id
            // is still passed to getMember.
            val memberId = uriString?.segment0() ?: ""
            // Only the second segment decides the branch. Any other value, including null, builds
            // a CommunityProfile.
            return if (uriString?.segment1() == COLLECTION_TYPE) {
                CommunityCollection.create(
                    communityKey,
                    memberId,
                    uriString.segmentBefore(COLLECTION_TYPE)
                )
            } else {
                CommunityProfile(
                    communityKey = communityKey,
                    memberId = memberId,
                    isFollow = uriString?.segment1() == FOLLOW_TYPE,
                )
            }
        }
    }
}
