package co.valmetro.evlera.base.android.util

import androidx.annotation.StringRes

/** Shows a short message to the user (AppGlobals.toast). */
interface ToastDisplay {
    fun show(message: String)
    fun show(@StringRes resId: Int)
}
