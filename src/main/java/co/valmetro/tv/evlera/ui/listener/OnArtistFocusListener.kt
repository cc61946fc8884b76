/*
 * Receives a view and whether it gained or lost focus.
 */
package co.valmetro.tv.evlera.ui.listener

import android.view.View

interface OnArtistFocusListener {
    fun onFocusItem(view: View, hasFocus: Boolean)
}
