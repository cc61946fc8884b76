package com.navercorp.vlogcommon.util

import androidx.annotation.ColorInt

object VlogColorUtils {
    /** The colour made fully opaque, so a translucent white compares equal to white. */
    @ColorInt
    fun getAlphaRemovedColor(@ColorInt color: Int): Int = color or 0xFF000000.toInt()
}
