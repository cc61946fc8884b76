/*
 * Builds a fixed, in-memory list of seven Artist entries without any network call. Each entry
 * pairs a drawable resource with a display name and a boolean flag.
 */
package co.valmetro.tv.evlera.data.datasource.remote.repository

import android.content.Context
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Artist

class ArtistMenuRepository (val context: Context) {

    fun getArtistMenuList() : List<Artist> {
        // A new ArrayList is created on every call, so each caller gets a separate list. The first
        // four entries have the flag set to true and the last three to false.
        return ArrayList<Artist>().apply {
            add(Artist(R.drawable.icon_40_ic_40_artist_logo_bts, "BTS", true))
            add(Artist(R.drawable.icon_40_ic_40_artist_logo_en, "ENHTPEN", true))
            add(Artist(R.drawable.icon_40_ic_40_artist_logo_svn, "SEVENTEEN", true))
            add(Artist(R.drawable.icon_40_ic_40_artist_logo_g_friend, "GFRIEND", true))
            add(Artist(R.drawable.icon_40_ic_40_artist_logo_txt, "TXT", false))
            add(Artist(R.drawable.icon_40_ic_40_artist_logo_nu, "NU'EST", false))
            add(Artist(R.drawable.icon_40_ic_40_artist_logo_cl, "CL", false))
        }
    }
}
