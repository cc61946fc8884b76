/*
 * Names the two focus targets of a continue-watching item.
 */
package co.valmetro.tv.evlera.ui.my.media.components

internal enum class WTvContinueWatchingItemFocus {
    PLAY,
    DELETE
}
