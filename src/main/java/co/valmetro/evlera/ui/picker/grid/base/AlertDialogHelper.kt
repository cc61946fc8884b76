/*
 * Shows a rounded alert with one line of text and keeps the open dialog in a field so callers can
 * check isShowing. The view is built first, then the dialog is shown, and only after the builder's
 * show() call are the window width and transparent background set.
 */
package co.valmetro.evlera.ui.picker.grid.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import co.valmetro.evlera.base.android.extensions.dpToPx
import co.valmetro.evlera.ui.picker.databinding.DialogAlertBinding
import viewstyle.setCornerRadius

class AlertDialogHelper @javax.inject.Inject constructor() {

    /**
     * Holds the dialog from the latest show call; the dismiss listener sets it back to null.
     */
    var dialog: Dialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun show(context: Context, message: String) {
        val binding = DialogAlertBinding.inflate(LayoutInflater.from(context))

        // round the dialog container corners
        setCornerRadius(binding.root, 14f.dpToPx)

        // dialog set message
        binding.title.setText(message)

        // dismiss the dialog on click
        binding.message.setOnClickListener {
            // The passed text goes into the title view, while taps on the message view close the
            // dialog the field currently holds.
            dialog?.dismiss()
        }

        // dialog instance
        dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setOnDismissListener {
                // The dismiss listener runs on every dismissal, so isShowing turns false however
                // the dialog was closed.
                dialog = null
            }
            .show()

        // dialog set custom width
        dialog?.window?.setLayout(280f.dpToPx.toInt(), ConstraintLayout.LayoutParams.WRAP_CONTENT)

        // dialog set background transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
