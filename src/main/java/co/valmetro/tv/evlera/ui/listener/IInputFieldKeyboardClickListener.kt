/*
 * Receives the view when a keyboard Next or Done action fires.
 */
package co.valmetro.tv.evlera.ui.listener

import android.view.View

interface IInputFieldKeyboardClickListener {
    fun onClickNext(v: View)
    fun onClickDone(v: View)
}
