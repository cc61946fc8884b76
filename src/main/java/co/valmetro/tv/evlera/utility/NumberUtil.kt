/*
 * Formats integers with the default locale's grouping, e.g. 1234567 as 1,234,567 in English
 * locales.
 */
package co.valmetro.tv.evlera.utility

import java.text.NumberFormat

fun convertCommaNumber(number: Int): String {
    val numFormat = NumberFormat.getInstance()
    return numFormat.format(number)
}

@JvmName("convertCommaNumberOfInt")
fun Int.convertCommaNumber(): String = convertCommaNumber(this)
