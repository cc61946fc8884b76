/*
 * Logs a debug line under the [BottomSheetDialog] tag, then calls onDismiss.
 */
package co.valmetro.evlera.common.ui.compose.wds

import android.util.Log

private class AsDialogOnDismissRequest(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        Log.d("[BottomSheetDialog]", "onDismissRequest")
        onDismiss()
    }
}
