/*
 * Receives the text after a change, together with the isValidate flag.
 */
package co.valmetro.tv.evlera.ui.listener

interface IInputFieldTextWatcher {
    fun afterTextChanged(content: String, isValidate: Boolean)
}
