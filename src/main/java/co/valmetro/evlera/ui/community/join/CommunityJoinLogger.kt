/*
 * Writes a diagnostic line to the app-wide logger when a join or a profile-name check sees a
 * community id of 0, tagged with the calling screen's name.
 */
package co.valmetro.evlera.ui.community.join

import co.valmetro.evlera.base.android.util.AppGlobals

object CommunityJoinLogger {
    // Each message is sent at most once per process.
    private var joinCommunityLogged: Boolean = false
    /**
     * Kept separate from the join flag, so logging one message does not suppress the other.
     */
    private var checkProfileNameLogged: Boolean = false

    fun logJoinCommunity(screenNameForNeloLog: String) {
        if (!joinCommunityLogged) {
            AppGlobals.instance.logger.log("[WV2Q-8249] joinCommunity communityId is 0. screenName = $screenNameForNeloLog")
            joinCommunityLogged = true
        }
    }

    fun logCheckProfileName(screenNameForNeloLog: String) {
        if (!checkProfileNameLogged) {
            AppGlobals.instance.logger.log("[WV2Q-8249] checkProfileName communityId is 0. screenName = $screenNameForNeloLog")
            checkProfileNameLogged = true
        }
    }
}
