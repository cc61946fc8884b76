/*
 * Fixed-index getters; each throws IndexOutOfBoundsException when the list is too short.
 */
package co.valmetro.evlera.base.android.extensions

fun <T> List<T>.getElementAt5() = get(5)
fun <T> List<T>.getElementAt6() = get(6)
fun <T> List<T>.getElementAt7() = get(7)
fun <T> List<T>.getElementAt8() = get(8)
