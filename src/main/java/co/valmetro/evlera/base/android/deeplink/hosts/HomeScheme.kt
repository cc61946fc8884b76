/*
 * Chooses the scheme a home deep-link path should run: a null or empty path opens the community
 * hub, and otherwise the value from segment0 selects a direct-message room, the artist list, the
 * DM repository, or the fallback from WScheme.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.firstSegment
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator

/**
 * Navigate to home tab
 */
class HomeScheme : WScheme {
    override fun run(navigator: Navigator?, activity: Activity) {
        navigator?.navigateToCommunityHub()
    }

    companion object {
        const val DM_ROOM_HOST = "dmroom"
        const val DM_REPOSITORY_HOST = "dmrepository"
        const val ARTIST_LIST_HOST = "artistlist"

        fun create(path: String?): WScheme {
            if (path.isNullOrEmpty()) {
                return HomeScheme()
            }
            return when (path.segment0()) {
                // The room and artist list builders receive the result of firstSegment rather than
                // the path itself.
                DM_ROOM_HOST -> WdmRoom.create(path.firstSegment())
                ARTIST_LIST_HOST -> ArtistListScheme.create(path.firstSegment())
                DM_REPOSITORY_HOST -> DmRepositoryScheme()
                else -> WScheme.fallback()
            }
        }
    }
}
