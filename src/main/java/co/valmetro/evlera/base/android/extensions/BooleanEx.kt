/*
 * Null-tolerant Boolean checks: a null receiver makes both return false.
 */
package co.valmetro.evlera.base.android.extensions

fun Boolean?.isFalse(): Boolean {
    return this == false
}

fun Boolean?.isTrue(): Boolean {
    return this == true
}
