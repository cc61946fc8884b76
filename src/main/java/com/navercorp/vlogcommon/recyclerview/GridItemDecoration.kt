/*
 * Spreads horizontalSpace across spanCount columns so every gap between columns has the same
 * width, and adds verticalSpace between rows; with includeEdge the outer edges also get full
 * spaces.
 */
package com.navercorp.vlogcommon.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(
    private val spanCount: Int,
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            outRect.apply {
                // Example with spanCount 3 and space 30: columns get left/right 30/10, 20/20 and
                // 10/30, so each inner gap adds up to 30.
                left = horizontalSpace - column * horizontalSpace / spanCount
                right = (column + 1) * horizontalSpace / spanCount

                if (position < spanCount) {
                    top = verticalSpace
                }
                bottom = verticalSpace
            }
        } else {
            outRect.apply {
                // Same example without edges: 0/20, 10/10 and 20/0, which still gives gaps of 30
                // and no outer space.
                left = column * horizontalSpace / spanCount
                right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
                if (position >= spanCount) {
                    top = verticalSpace
                }
            }
        }
    }
}
