/*
 * Common base for the app's dialogs: each one uses the WideDialog theme, and its window gets a
 * transparent background and an 80% dim over the screen behind it.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import co.valmetro.tv.evlera.R

open class BaseDialog(
    activity: Activity
) : Dialog(activity, R.style.WideDialog) {
    private val layoutParams by lazy {
        WindowManager.LayoutParams().apply {
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.8f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subclasses call super.onCreate first so these window settings are in place before their
        // own layout is set.
        window?.apply {
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
