/*
 * Shows a message with up to two buttons and reports the user's choice to a callback. Callers
 * build it with one of the create factories. Each factory writes the message, the cancelable flag
 * and the button flags into the arguments bundle, and stores the listener on the instance.
 * onViewCreated reads that bundle back to fill the binding, wire the buttons and hide the parts
 * that are not used. Confirm reports true; the cancel button and a dialog cancel report false.
 */
package com.navercorp.vlogcommon.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.databinding.VlogcommonLayoutMessageDialogBinding

class VlogMessageDialog : VlogDialogBase() {
    /**
     * Set only by the create factories. It is kept in a field, not in arguments, so it lasts only
     * as long as this instance.
     */
    private var dismissListener: ((Boolean) -> Unit)? = null
    /**
     * Binds to the view returned by onCreateView, so it is read only once a view exists: in
     * onViewCreated, and in getMessage behind its view check.
     */
    private val binding: VlogcommonLayoutMessageDialogBinding by viewBinding(CreateMethod.BIND)

    companion object {
        // The button flags are bits combined with or. POSITIVE_BUTTON or NEGATIVE_BUTTON gives 17
        // and shows both buttons; 16 alone shows only cancel.
        const val POSITIVE_BUTTON = 1
        const val NEGATIVE_BUTTON = 16
        private const val ARGUMENT_MESSAGE_RES_ID = "message_res_id"
        private const val ARGUMENT_MESSAGE = "message"
        private const val ARGUMENT_POSITIVE_BUTTON_RES_ID = "positive_button_res_id"
        private const val ARGUMENT_NEGATIVE_BUTTON_RES_ID = "negative_button_res_id"
        private const val ARGUMENT_CANCELABLE = "cancelable"
        private const val ARGUMENT_POSITIVE_BUTTON_ENABLED = "positive_button_enabled"
        private const val ARGUMENT_NEGATIVE_BUTTON_ENABLED = "negative_button_enabled"

        // Builds the dialog from a string resource, and the button labels stay as the layout
        // defines them. A button is enabled when its bit is set in buttons, so the default of 1
        // shows only confirm.
        fun create(
            @StringRes messageResId: Int,
            buttons: Int = POSITIVE_BUTTON,
            cancelable: Boolean = true,
            listener: ((Boolean) -> Unit)? = null
        ): VlogMessageDialog {
            return VlogMessageDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_MESSAGE_RES_ID, messageResId)
                    putBoolean(ARGUMENT_CANCELABLE, cancelable)
                    putBoolean(ARGUMENT_POSITIVE_BUTTON_ENABLED, (buttons and POSITIVE_BUTTON) > 0)
                    putBoolean(ARGUMENT_NEGATIVE_BUTTON_ENABLED, (buttons and NEGATIVE_BUTTON) > 0)
                }
                dismissListener = listener
            }
        }

        // Works like the resource overload but stores the message text itself, which onViewCreated
        // prefers whenever this key is present.
        fun create(
            message: String,
            buttons: Int = POSITIVE_BUTTON,
            cancelable: Boolean = true,
            listener: ((Boolean) -> Unit)? = null
        ): VlogMessageDialog {
            return VlogMessageDialog().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_MESSAGE, message)
                    putBoolean(ARGUMENT_CANCELABLE, cancelable)
                    // Parsed as (buttons and POSITIVE_BUTTON) > 0, because infix and binds tighter
                    // than >, so this is the same bit test as the resource overload.
                    putBoolean(ARGUMENT_POSITIVE_BUTTON_ENABLED, buttons and POSITIVE_BUTTON > 0)
                    putBoolean(ARGUMENT_NEGATIVE_BUTTON_ENABLED, buttons and NEGATIVE_BUTTON > 0)
                }
                dismissListener = listener
            }
        }

        // Builds the dialog with explicit button labels; a label id of 0 marks that button as not
        // shown. With both ids left at their default of 0, neither button is enabled.
        fun create(
            @StringRes messageResId: Int,
            @StringRes positiveResId: Int = 0,
            @StringRes negativeResId: Int = 0,
            cancelable: Boolean = true,
            listener: ((Boolean) -> Unit)? = null
        ): VlogMessageDialog {
            return VlogMessageDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_MESSAGE_RES_ID, messageResId)
                    putInt(ARGUMENT_POSITIVE_BUTTON_RES_ID, positiveResId)
                    putInt(ARGUMENT_NEGATIVE_BUTTON_RES_ID, negativeResId)
                    putBoolean(ARGUMENT_CANCELABLE, cancelable)
                    putBoolean(ARGUMENT_POSITIVE_BUTTON_ENABLED, positiveResId != 0)
                    putBoolean(ARGUMENT_NEGATIVE_BUTTON_ENABLED, negativeResId != 0)
                }
                dismissListener = listener
            }
        }
    }


    /**
     * A cancel, such as back while cancelable, reports false, the same result as the cancel
     * button.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismissListener?.invoke(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.vlogcommon_layout_message_dialog, container)
    }

    /**
     * Once the window exists, sets a transparent background and a fixed size taken from dimension
     * resources.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(
                resources.getDimensionPixelSize(R.dimen.vlogcommon_dialog_width),
                resources.getDimensionPixelSize(R.dimen.vlogcommon_dialog_height)
            )
        }
        // Outside touches never cancel, whatever the cancelable argument says; back still cancels
        // while isCancelable is true.
        dialog?.setCanceledOnTouchOutside(false)
    }


    /**
     * Reads back the arguments written by create. Without arguments nothing is filled in, and the
     * layout shows as inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            with(binding) {
                // A string message wins over a resource id; only the String overload of create
                // puts this key.
                if (keySet().contains(ARGUMENT_MESSAGE)) {
                    messageText.text = getString(ARGUMENT_MESSAGE)
                } else {
                    messageText.setText(getInt(ARGUMENT_MESSAGE_RES_ID))

                }
                // Only the overload that takes label ids stores these keys; the other dialogs keep
                // the labels set in the layout.
                if (keySet().contains(ARGUMENT_POSITIVE_BUTTON_RES_ID)) {
                    messageConfirm.setText(getInt(ARGUMENT_POSITIVE_BUTTON_RES_ID))
                }
                if (keySet().contains(ARGUMENT_NEGATIVE_BUTTON_RES_ID)) {
                    messageCancel.setText(getInt(ARGUMENT_NEGATIVE_BUTTON_RES_ID))
                }
                // These fallback values matter only for a bundle that lacks the keys, because
                // every create overload writes all three flags.
                isCancelable = getBoolean(ARGUMENT_CANCELABLE, true)
                val positiveButtonVisible = getBoolean(ARGUMENT_POSITIVE_BUTTON_ENABLED, true)
                if (positiveButtonVisible) {
                    // Dismisses only while showing, then always reports true, so the listener
                    // fires even if the dialog is already gone.
                    messageConfirm.setOnClickListener {
                        if (dialog?.isShowing == true) {
                            dismiss()
                        }
                        dismissListener?.invoke(true)
                    }
                } else {
                    messageConfirm.visibility = View.GONE
                }
                val negativeButtonVisible = getBoolean(ARGUMENT_NEGATIVE_BUTTON_ENABLED, false)
                if (negativeButtonVisible) {
                    messageCancel.setOnClickListener {
                        if (dialog?.isShowing == true) {
                            dismiss()
                        }
                        dismissListener?.invoke(false)
                    }
                } else {
                    messageCancel.visibility = View.GONE
                }
                // With fewer than two buttons, the divider is hidden and the remaining button gets
                // the single-button background. For example, with buttons = POSITIVE_BUTTON,
                // cancel is hidden and confirm gets that background.
                if (!positiveButtonVisible || !negativeButtonVisible) {
                    messageDivider.visibility = View.GONE
                    if (positiveButtonVisible) {
                        messageConfirm.setBackgroundResource(R.drawable.vlogcommon_selector_message_dialog_onlyone_btn_background)
                    } else {
                        messageCancel.setBackgroundResource(R.drawable.vlogcommon_selector_message_dialog_onlyone_btn_background)
                    }
                }
            }
        }

    }

    /**
     * Returns the shown message text, or an empty string while there is no view, so the binding is
     * never read without a view.
     */
    fun getMessage(): String {
        if (view == null) {
            return ""
        }
        return binding.messageText.text?.toString() ?: ""
    }
}
