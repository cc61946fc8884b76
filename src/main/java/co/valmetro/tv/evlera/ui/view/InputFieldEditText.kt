/*
 * Edit text configured from an IBaseInputField: initInputFieldType copies the hint, input type and
 * filters onto the view and registers the watcher. Focus and keyboard-action events reach this
 * class's own listeners, which forward them to callbacks set through the setOutside methods. The
 * validator is lateinit, so initInputFieldType must run before a focus loss can trigger
 * validation.
 */
package co.valmetro.tv.evlera.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import co.valmetro.tv.evlera.ui.listener.IBaseInputField
import co.valmetro.tv.evlera.ui.listener.IInputFieldKeyboardClickListener
import co.valmetro.tv.evlera.ui.listener.IInputFieldTextWatcher
import co.valmetro.tv.evlera.ui.listener.OnBackListener

class InputFieldEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs) {

    companion object {
        val TAG = InputFieldEditText::class.java
    }

    private var isVisibleRemoveButton: Boolean = false

    private var onBackListener: OnBackListener? = null

    private var outsideFocusChangeListener: OnFocusChangeListener? = null
    private var outsideTextWatcher: IInputFieldTextWatcher? = null
    private var outsideKeyboardClickListener: IInputFieldKeyboardClickListener? = null

    private var usingValidation = false
    private lateinit var validate: IBaseInputField

    /**
     * An outside focus listener takes over completely. Otherwise validation runs only when focus
     * is lost, and only while no outside text watcher is set.
     */
    private val commonFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
        if (outsideFocusChangeListener != null) {
            outsideFocusChangeListener?.onFocusChange(v, hasFocus)
        } else if (outsideTextWatcher == null && !hasFocus) {
            validateInputField()
        }
    }

    private val commonEditorActionListener =
        TextView.OnEditorActionListener { view, actionId, _event ->
            when (actionId) {
                // Returning true marks Done as handled, so TextView skips its default Done
                // handling.
                EditorInfo.IME_ACTION_DONE -> {
                    outsideKeyboardClickListener?.onClickDone(view)
                    true
                }
                // Returning false lets TextView still run its default Next handling after the
                // callback, moving focus to the next field.
                EditorInfo.IME_ACTION_NEXT -> {
                    outsideKeyboardClickListener?.onClickNext(view)
                    false
                }
                else -> false
            }
        }

    init {
        onFocusChangeListener = commonFocusChangeListener
        setOnEditorActionListener(commonEditorActionListener)
    }

    fun setOutsideOnFocusChangeListener(listener: OnFocusChangeListener) {
        outsideFocusChangeListener = listener
    }

    fun setOutsideTextWatcher(watcher: IInputFieldTextWatcher) {
        outsideTextWatcher = watcher
    }

    fun setOutsideKeyboardClickListener(listener: IInputFieldKeyboardClickListener) {
        outsideKeyboardClickListener = listener
    }

    fun setOutsideBackListener(listener: OnBackListener) {
        onBackListener = listener
    }

    /**
     * Passing false removes the focus listener entirely, which also stops forwarding to any
     * outside focus listener; true reinstalls it.
     */
    fun setUsingValidation(using: Boolean) {
        usingValidation = using
        if (using) {
            onFocusChangeListener = commonFocusChangeListener
        } else {
            onFocusChangeListener = null
        }
    }

    fun setInputFieldText(contents: String, isEnabled: Boolean = true) {
        setText(contents)
        setEnabled(isEnabled)
    }

    /**
     * The filters replace the view's whole filter array. Each call adds the watcher again, so
     * repeated calls with one validator register it more than once.
     */
    fun initInputFieldType(validate: IBaseInputField) {
        this.validate = validate
        hint = validate.inputHint
        inputType = validate.keyboardInputType
        filters = validate.inputFilers
        validate.textWatcher?.let {
            addTextChangedListener(it)
        }
    }

    /**
     * A null result from the validator becomes an empty string.
     */
    private fun validateInputField(): String {
        val contents = text.toString()
        return validate.validateInputField(contents) ?: ""
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token is null while the view is detached, so the hide call is skipped then.
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
