package com.navercorp.vlogcommon.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

object VlogColorUtils {
    /** The colour made fully opaque, so a translucent white compares equal to white. */
    @ColorInt
    fun getAlphaRemovedColor(@ColorInt color: Int): Int = color or 0xFF000000.toInt()

    /** The text colour that reads on the given background: black on a light one, white on a dark one. */
    @ColorInt
    fun getTextColorBaseOn(@ColorInt backgroundColor: Int): Int =
        if (ColorUtils.calculateLuminance(getAlphaRemovedColor(backgroundColor)) > 0.5) Color.BLACK else Color.WHITE
}
