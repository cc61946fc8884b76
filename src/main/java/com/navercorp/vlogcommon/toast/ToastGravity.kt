/*
 * Pairs each supported toast position with its android.view.Gravity constant, kept in value.
 */
package com.navercorp.vlogcommon.toast

import android.view.Gravity
import androidx.annotation.Keep

@Keep
enum class ToastGravity(val value: Int) {
    TOP(Gravity.TOP),
    BOTTOM(Gravity.BOTTOM),
    ;
}
