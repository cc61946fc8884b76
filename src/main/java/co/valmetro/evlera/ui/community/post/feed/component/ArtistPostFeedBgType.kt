/*
 * Declares four background-placement constants; no behavior is attached to them here.
 */
package co.valmetro.evlera.ui.community.post.feed.component

enum class ArtistPostFeedBgType {
    TOP,
    TOP_BOTTOM,
    MIDDLE,
    BOTTOM,
}
