/*
 * dp divides by system density and px multiplies, both truncating toward zero.
 */
package com.navercorp.vlogcommon.extension

import android.content.res.Resources

val Int.dp
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
