/*
 * Float and Double rounding helpers.
 */
package com.navercorp.vlogcommon.extension

import kotlin.math.round

fun Float.isInteger(): Boolean = round(this) == this

fun Float.round(decimals: Int): Float = this.toDouble().round(decimals).toFloat()

fun Double.isInteger(): Boolean = round(this) == this

fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    // multiplier becomes 10^decimals: 1.2345 with 2 gives round(123.45)/100 = 1.23, and decimals
    // of zero or less keep it at 1.
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}
