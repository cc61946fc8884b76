/*
 * Replaces the list's contents in place by clearing it, then appending newList in order.
 */
package co.valmetro.evlera.base.android.extensions

import androidx.compose.runtime.snapshots.SnapshotStateList

fun <T> SnapshotStateList<T>.replaceAll(newList: List<T>) {
    clear()
    addAll(newList)
}
