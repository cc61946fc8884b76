/*
 * Input setup for a nickname: the hint comes from a string resource, the keyboard is text with the
 * email-address variation, and there are no filters and no watcher.
 */
package co.valmetro.tv.evlera.ui.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.ui.listener.IBaseInputField

class InputFieldNickname(private val context: Context) : IBaseInputField {

    override val inputHint: String
        get() = context.getString(R.string.evlera_join_activity_edit_hint_nickname)

    override val keyboardInputType: Int =
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    override val inputFilers: Array<InputFilter>
        get() = arrayOf<InputFilter>()

    override val textWatcher: TextWatcher? = null

    /**
     * Always returns an empty string, never null, whatever the contents, so every input is
     * accepted.
     */
    override fun validateInputField(contents: String): String? {
        return ""
    }

}
