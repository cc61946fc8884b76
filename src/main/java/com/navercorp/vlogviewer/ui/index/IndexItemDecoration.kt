/*
 * Adds spacing around RecyclerView items along one axis: startSpace before the first item,
 * middleSpace before every later item, and endSpace after the last one. RecyclerView calls
 * getItemOffsets for each child, and the orientation value picks the horizontal or vertical
 * helper, which writes only the leading and trailing sides of outRect.
 */
package com.navercorp.vlogviewer.ui.index

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class IndexItemDecoration(
    private val orientation: Int,
    private val startSpace: Int,
    private val middleSpace: Int,
    private val endSpace: Int
) : RecyclerView.ItemDecoration(){

    companion object {
        /**
         * Only these two values set offsets; any other orientation leaves outRect as the
         * superclass left it.
         */
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    /**
     * Example with three items and spaces 16/8/24: item 0 gets left 16, item 1 gets left 8, and
     * item 2 gets left 8 and right 24. A single item gets both start and end space. With no
     * adapter the last-item check compares against null, so no end space is added.
     */
    private fun drawHorizontal(rect: Rect, view: View, parent: RecyclerView) {
        // 첫번째는 왼쪽 Margin 추가
        if (parent.getChildLayoutPosition(view) == 0) {
            rect.left = startSpace

            // 아이템이 하나뿐이면 오른쪽 Margin 추가
            if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1)) {
                rect.right = endSpace
            }
        } else {
            // 첫번째 아이템이 아니면 SpaceItem
            rect.left = middleSpace

            // 마지막은 오른쪽 Margin 추가
            if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1)) {
                rect.right = endSpace
            }
        }

    }

    /**
     * Applies the same rules as drawHorizontal to top and bottom, keyed on the adapter position.
     */
    private fun drawVertical(rect: Rect, view: View, parent: RecyclerView) {
        when (parent.getChildAdapterPosition(view)) {
            // 첫번째 상단 Margin 추가
            0 -> {
                rect.top = startSpace

                // 아이템이 하나뿐이면 하단 Margin 추가
                if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1)) {
                    rect.bottom = endSpace
                }
            }
            else -> {
                // 첫번째 하고 SpaceItem
                rect.top = middleSpace

                // 마지막 Margin 추가
                if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1)) {
                    rect.bottom = endSpace
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        when (orientation) {
            VERTICAL -> drawVertical(outRect, view, parent)
            HORIZONTAL -> drawHorizontal(outRect, view, parent)
        }
    }
}
