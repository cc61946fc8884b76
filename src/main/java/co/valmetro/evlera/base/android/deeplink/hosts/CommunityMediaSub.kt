/*
 * Opens a community's media category: run resolves the community key through launchWithCommunityId
 * and logs an error with the cause on failure. On success it passes the communityId, subject and
 * optional targetId to the navigator.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.navigator.Navigator

class CommunityMediaSub constructor(
    private val communityKey: String,
    private val subject: String,
    private val targetId: Long? = null
) : WScheme {

    override fun run(navigator: Navigator?, activity: Activity) {
        launchWithCommunityId(
            activity.applicationContext,
            communityKey,
            {
                log().error(
                    "CommunityMediaSub error - communityKey:$communityKey" +
                        " subject:$subject",
                    it
                )
            },
            {
                // it is the resolved communityId; nothing happens when navigator is null.
                navigator?.navigateToMediaCategory(it, subject, targetId)
            }
        )
    }
}
