/*
 * A single callback, invoked without arguments, for a back action.
 */
package co.valmetro.tv.evlera.ui.listener

interface OnBackListener {
    fun onClickBack()
}
