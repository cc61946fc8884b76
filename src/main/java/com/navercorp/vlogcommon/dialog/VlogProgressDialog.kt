/*
 * Shows a full-screen dialog with a message, a determinate or indeterminate progress bar and an
 * optional cancel button. create stores the message id and flags in the arguments bundle and keeps
 * the cancel listener in a field. onViewCreated applies these values. Both a cancel-button tap and
 * a dialog cancel go through cancel() to the listener. The setCancelable override also enables or
 * disables the cancel button. setProgress and setMessageText update the view only after it has
 * been created.
 */
package com.navercorp.vlogcommon.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.databinding.VlogcommonLayoutProgressDialogBinding
import androidx.annotation.StringRes

class VlogProgressDialog : VlogDialogBase() {
    companion object {
        private const val ARGUMENT_MESSAGE_RES_ID = "message_res_id"
        private const val ARGUMENT_IS_UNLIMITED_PROGRESS = "is_unlimited_progress"
        private const val ARGUMENT_CANCEL_BUTTON_ENABLED = "cancel_button_enabled"

        /**
         * The defaults give an indeterminate bar, the loading string and no cancel button.
         */
        fun create(
                @StringRes messageResId: Int = R.string.vlogcommon_loading,
                unlimitedProgress: Boolean = true,
                cancel: Boolean = false,
                cancelListener: (() -> Unit)? = null,
        ): VlogProgressDialog {
            return VlogProgressDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_MESSAGE_RES_ID, messageResId)
                    putBoolean(ARGUMENT_IS_UNLIMITED_PROGRESS, unlimitedProgress)
                    putBoolean(ARGUMENT_CANCEL_BUTTON_ENABLED, cancel)
                }

                this.cancelListener = cancelListener
            }
        }
    }

    private val binding: VlogcommonLayoutProgressDialogBinding by viewBinding(CreateMethod.BIND)

    private var cancelListener: (() -> Unit)? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.vlogcommon_layout_progress_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        arguments?.run{
            binding.messageText.setText(getInt(ARGUMENT_MESSAGE_RES_ID))
            // False gives a determinate bar, which is then moved by setProgress.
            binding.dialogProgress.isIndeterminate = getBoolean(ARGUMENT_IS_UNLIMITED_PROGRESS)
            if (getBoolean(ARGUMENT_CANCEL_BUTTON_ENABLED, false)) {
                binding.dialogCancel.setOnClickListener {
                    if (dialog?.isShowing == true) {
                        dismiss()
                    }
                    // A tap dismisses the dialog and reports through the same path as a dialog
                    // cancel.
                    cancel()
                }
            } else {
                binding.dialogCancel.visibility = View.GONE
            }
            // The current cancelable state is applied to the cancel button here. A later
            // setCancelable(false) also disables the cancel button.
            isCancelable =  isCancelable
        }
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)

        // Before the view exists, only the dialog state changes; onViewCreated later reapplies it
        // to the button.
        if (view != null) {
            binding.dialogCancel.isEnabled = cancelable
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            // Makes the dialog window span the whole screen.
            setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
            )
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCancel(dialog: DialogInterface) {
        // A dialog cancel reaches the same listener as the cancel button.
        cancel()
    }

    private fun cancel() {
        cancelListener?.invoke()
    }

    fun setProgress(progress: Int) {
        // Calls made before the view exists are dropped, not queued. The value shows only when the
        // bar is determinate.
        if (view != null) {
            binding.dialogProgress.setProgress(progress)
        }
    }

    fun setMessageText(message: String) {
        // Replaces the resource text set from the arguments, and is dropped if the view does not
        // exist yet.
        if (view != null) {
            binding.messageText.text = message
        }
    }
}
