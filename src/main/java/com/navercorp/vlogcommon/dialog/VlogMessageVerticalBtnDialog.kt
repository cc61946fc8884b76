/*
 * Shows a message above up to three vertically stacked buttons, each labelled by a string
 * resource, and reports how the dialog was closed through an Int callback. create stores the
 * resource ids and the cancelable flag in the arguments bundle, while the listener is kept only in
 * a field. onViewCreated reads the arguments back, sets up or hides each button, and then fixes
 * dividers and backgrounds according to which buttons are still visible. A button tap dismisses
 * the dialog and reports that button's code, and a cancel reports DISMISS_CANCEL.
 */
package com.navercorp.vlogcommon.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.databinding.VlogcommonLayoutVerticalMessageDialogBinding
import androidx.annotation.StringRes

class VlogMessageVerticalBtnDialog : VlogDialogBase() {
    companion object {
        private const val ARGUMENT_MESSAGE_RES_ID = "message_res_id"
        private const val ARGUMENT_TOP_BUTTON_RES_ID = "top_button_res_id"
        private const val ARGUMENT_MIDDLE_BUTTON_RES_ID = "middle_button_res_id"
        private const val ARGUMENT_BOTTOM_BUTTON_RES_ID = "bottom_button_res_id"
        private const val ARGUMENT_CANCELABLE = "cancelable"

        /**
         * Codes passed to the dismiss listener: -1 for a cancel, and 0 to 2 for the tapped button
         * from top to bottom.
         */
        const val DISMISS_CANCEL = -1
        const val DISMISS_BUTTON_TOP = 0
        const val DISMISS_BUTTON_MIDDLE = 1
        const val DISMISS_BUTTON_BOTTOM = 2

        /**
         * A button resource id of 0, the default, hides that button. For example, create(msg,
         * topButtonResId = ok) shows only the top button, which then gets the single-button
         * background.
         */
        fun create(
            @StringRes messageResId: Int,
            @StringRes topButtonResId: Int = 0,
            @StringRes middleButtonResId: Int = 0,
            @StringRes bottomButtonResId: Int = 0,
            cancelable: Boolean = true,
            dismissListener: ((Int) -> Unit)? = null,
        ): VlogMessageVerticalBtnDialog {
            return VlogMessageVerticalBtnDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_MESSAGE_RES_ID, messageResId)
                    putInt(ARGUMENT_TOP_BUTTON_RES_ID, topButtonResId)
                    putInt(ARGUMENT_MIDDLE_BUTTON_RES_ID, middleButtonResId)
                    putInt(ARGUMENT_BOTTOM_BUTTON_RES_ID, bottomButtonResId)
                    putBoolean(ARGUMENT_CANCELABLE, cancelable)
                }
                this.dismissListener = dismissListener
            }
        }
    }

    /**
     * Set only by create. It lives in a field, not in the arguments bundle.
     */
    private var dismissListener: ((Int) -> Unit)? = null
    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so binding is usable only once
     * that view exists.
     */
    private val binding: VlogcommonLayoutVerticalMessageDialogBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.vlogcommon_layout_vertical_message_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // If arguments are null, no text, buttons or cancelable state are applied.
        arguments?.apply {
            binding.messageText.setText(getInt(ARGUMENT_MESSAGE_RES_ID))
            initButton(binding.btnTop, getInt(ARGUMENT_TOP_BUTTON_RES_ID), DISMISS_BUTTON_TOP)
            initButton(binding.btnMiddle, getInt(ARGUMENT_MIDDLE_BUTTON_RES_ID), DISMISS_BUTTON_MIDDLE)
            initButton(binding.btnBottom, getInt(ARGUMENT_BOTTOM_BUTTON_RES_ID), DISMISS_BUTTON_BOTTOM)
            // Must run after all three initButton calls, because it reads the visibility they set.
            initButtonDividerAndBackground()
            // Falls back to true when the key is absent.
            isCancelable = getBoolean(ARGUMENT_CANCELABLE, true)
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Touches outside never cancel. Only a cancel the dialog itself allows reaches onCancel.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCancel(dialog: DialogInterface) {
        dismissListener?.invoke(DISMISS_CANCEL)
    }

    private fun initButton(view: TextView, resId: Int, dismissCode: Int) {
        // Ids of 0 or less hide the button rather than showing it without text.
        if (resId > 0) {
            view.setText(resId)
            view.setOnClickListener {
                // Dismisses only while shown, but the listener receives the code either way.
                if (dialog?.isShowing == true) {
                    dismiss()
                }
                dismissListener?.invoke(dismissCode)
            }
        } else {
            view.visibility = View.GONE
        }
    }

    private fun initButtonDividerAndBackground() {
        if (view == null) return

        // With the bottom button visible, the layout keeps its own dividers and backgrounds.
        if (binding.btnBottom.visibility == View.VISIBLE) {
            return
        }

        // Example: top and middle visible with bottom hidden leaves middle as the last button, so
        // only this divider goes and middle gets the single-button background. With top alone,
        // both dividers go and top gets it.
        binding.dividerMiddleBottom.visibility = View.GONE

        if (binding.btnMiddle.visibility == View.VISIBLE) {
            binding.btnMiddle.setBackgroundResource(R.drawable.vlogcommon_selector_message_dialog_onlyone_btn_background)
        } else {
            binding.dividerTopMiddle.visibility = View.GONE
            binding.btnTop.setBackgroundResource(R.drawable.vlogcommon_selector_message_dialog_onlyone_btn_background)
        }
    }
}
