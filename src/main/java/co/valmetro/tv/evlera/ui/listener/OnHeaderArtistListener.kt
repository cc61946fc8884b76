/*
 * A single argument-free callback, named for focus moving to the right.
 */
package co.valmetro.tv.evlera.ui.listener

interface OnHeaderArtistListener {
    fun onFocusRight()
}
