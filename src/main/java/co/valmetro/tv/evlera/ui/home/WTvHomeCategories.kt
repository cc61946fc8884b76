/*
 * Lists the home screen categories in a fixed order.
 */
package co.valmetro.tv.evlera.ui.home

enum class WTvHomeCategories {
    RECENT_MEDIA,
    USER_HISTORY,
    PURCHASED_MEDIA,
    LIVE,
    ENDED_LIVE,
    RECENT_MEDIA_MY_ARTIST,
    RECENT_PRODUCTS,
    ;

    /**
     * Index equals declaration position, so reordering entries shifts every index.
     */
    val index: Int get() = ordinal
}
