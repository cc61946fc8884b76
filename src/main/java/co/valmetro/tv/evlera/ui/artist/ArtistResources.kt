package co.valmetro.tv.evlera.ui.artist

/** The resources that the artist screens name by role (ids of this module's R). */
object ArtistResources {
    object string {
        val communitiesTitle = R.string.tv_artist_communities_title
    }
}
