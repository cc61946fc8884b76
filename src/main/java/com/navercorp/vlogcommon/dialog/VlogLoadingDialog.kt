/*
 * Shows a loading dialog from the vlogcommon loading layout, drawn on a transparent window
 * background without dimming the screen behind it.
 */
package com.navercorp.vlogcommon.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.navercorp.vlogcommon.R

class VlogLoadingDialog : VlogDialogBase() {
    private var dismissListener: ((Boolean) -> Unit)? = null

    override fun onCancel(dialog: DialogInterface) {
        dismissListener?.invoke(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.vlogcommon_layout_loading_dialog, container)
    }

    /**
     * Runs in onStart, when the dialog and its window exist; if either is null, the safe calls
     * skip the styling.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
