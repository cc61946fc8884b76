/*
 * Forwards a raw key event together with its position, view and key code.
 */
package co.valmetro.tv.evlera.ui.listener

import android.view.KeyEvent
import android.view.View

interface OnPurchaseKeyListener {
    fun onKey(position: Int, v: View, keyCode: Int, event: KeyEvent)
}
