/*
 * Describes one input field's hint, keyboard type, filters, optional watcher and validation of
 * entered text.
 */
package co.valmetro.tv.evlera.ui.listener

import android.text.InputFilter
import android.text.TextWatcher

interface IBaseInputField {

    val inputHint: String?

    val keyboardInputType: Int

    val inputFilers: Array<InputFilter>

    val textWatcher: TextWatcher?

    fun validateInputField(contents: String): String?

}
