/*
 * Turns a deep-link path into a scheme that opens the community artist list with an optional
 * artist id taken from the path; running it does nothing when the navigator is null.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator

/**
 * Navigate to the artist list.
 */
class ArtistListScheme(val artistId: String? = null) : WScheme {
    override fun run(navigator: Navigator?, activity: Activity) {
        // the first parameter keeps its default value
        navigator?.navigateToCommunityArtistList(artistId = artistId)
    }

    companion object {
        fun create(path: String?): WScheme {
            // A null path gives a null artist id instead of failing.
            val artistId = path?.let { it.segment0() }
            return ArtistListScheme(artistId)
        }
    }
}
