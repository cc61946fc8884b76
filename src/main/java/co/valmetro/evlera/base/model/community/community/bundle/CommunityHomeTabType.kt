/*
 * Lists the four community home tabs, each with a fixed index.
 */
package co.valmetro.evlera.base.model.community.community.bundle

enum class CommunityHomeTabType(val index: Int) {
    FEED(0),
    ARTIST(1),
    MEDIA(2),
    LIVE(3)
}
