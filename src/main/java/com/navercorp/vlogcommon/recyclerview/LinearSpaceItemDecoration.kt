/*
 * Sets the space before the first item, between items and after the last item of a linear list,
 * along the axis that orientation names; getItemOffsets picks the matching helper for each child.
 */
package com.navercorp.vlogcommon.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearSpaceItemDecoration(
    private val orientation: Int,
    private val startSpace: Int,
    private val middleSpace: Int,
    private val endSpace: Int
) : RecyclerView.ItemDecoration() {

    companion object {
        const val HORIZONTAL = LinearLayoutManager.HORIZONTAL
        const val VERTICAL = LinearLayoutManager.VERTICAL
    }

    /**
     * The first item gets only startSpace, and the end check sits in the else branch, so a list
     * with one item never gets endSpace.
     */
    private fun drawHorizontal(outRect: Rect, view: View, parent: RecyclerView) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = startSpace
        } else {
            outRect.left = middleSpace
            parent.adapter?.let {
                // Only the last adapter item also gets endSpace after it, on top of the
                // middleSpace before it.
                if (parent.getChildAdapterPosition(view) == it.itemCount - 1) {
                    outRect.right = endSpace
                }
            }
        }
    }

    private fun drawVertical(outRect: Rect, view: View, parent: RecyclerView) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = startSpace
        } else {
            outRect.top = middleSpace
            parent.adapter?.let {
                if (parent.getChildAdapterPosition(view) == it.itemCount - 1) {
                    outRect.bottom = endSpace
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so an orientation other than VERTICAL or HORIZONTAL leaves
        // the item with no offsets.
        super.getItemOffsets(outRect, view, parent, state)
        when (orientation) {
            VERTICAL -> drawVertical(outRect, view, parent)
            HORIZONTAL -> drawHorizontal(outRect, view, parent)
        }
    }
}
