/*
 * Holds a mutable record that pairs a SelectableKey with a frame rectangle, score, visible ratio
 * and a list of candidate Selections; SelectionPool hands these out and reuses them by overwriting
 * the fields.
 */
package co.valmetro.evlera.common.ui.compose.autoplay

import androidx.annotation.FloatRange
import androidx.compose.ui.geometry.Rect as i_2

class Selection(var data: SelectableKey, var frameRect: i_2, @FloatRange(from = 0.0, to = 1.0) var score: Float
    , var visibleRatio: Float
    , val candidates: MutableList<Selection> = mutableListOf()) {

    /**
     * With verbose true it gives only score and frameRect on one line; otherwise it builds a
     * multi-line dump that lists each candidate in that one-line form.
     */
    internal fun describe(verbose: Boolean): String {
        return if (verbose) "score=$score, frameRect=${frameRect}"
        else StringBuilder().also {
            it.append("Selection: score=$score, visibleRatio=$visibleRatio").appendLine()
            it.append(" ".repeat(9)).append("selectionData: $data").appendLine()
            it.append(" ".repeat(8)).append("frameRect: $frameRect").appendLine()
            candidates.forEachIndexed { index, candidateSelection ->
                it.append(" ".repeat(4)).append("candidate: #$index ${candidateSelection.describe(true)}").appendLine()
            }
        }.toString()
    }

    internal fun recycle() {
        SelectionPool.recycle(this)
    }

    override fun toString(): String {
        return describe(true)
    }
}
