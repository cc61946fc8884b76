/*
 * Keeps up to 30 spare Selections: obtain reuses a pooled one with every field reset and
 * candidates emptied, or makes a new one, and recycle pools a Selection with its whole candidate
 * tree.
 */
package co.valmetro.evlera.common.ui.compose.autoplay

import androidx.compose.ui.geometry.Rect as i_2

object SelectionPool {
    private const val maxSize = 30
    private val pool = mutableSetOf<Selection>()

    internal fun obtain(data: SelectableKey, frameRect: i_2, score: Float, visibleRatio: Float): co.valmetro.evlera.common.ui.compose.autoplay.Selection =
        if (pool.isEmpty()) co.valmetro.evlera.common.ui.compose.autoplay.Selection(
            data,
            frameRect,
            score,
            visibleRatio
        )
        else pool.first().also {
            pool.remove(it)

            it.data = data
            it.frameRect = frameRect
            it.score = score
            it.visibleRatio = visibleRatio
            it.candidates.clear()
        }

    internal fun recycle(selection: co.valmetro.evlera.common.ui.compose.autoplay.Selection) {
        // Returns early for a Selection that is already pooled, so a second recycle does not walk
        // its candidates again.
        if (selection in pool) return
        selection.candidates.forEach {
            it.recycle()
        }
        selection.candidates.clear()
        // Once the pool holds 30, the Selection is not kept.
        if (pool.size < maxSize) pool.add(selection)
    }
}
