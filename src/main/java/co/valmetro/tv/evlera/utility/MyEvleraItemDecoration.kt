/*
 * Gives each list row a bottom gap of 2.toPx(), sets the first row's top to zero and drops the gap
 * under the last row.
 */
package co.valmetro.tv.evlera.utility

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

class MyEvleraItemDecoration:RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int,
        parent: RecyclerView
    ) {
        outRect.bottom = 2.toPx()
        try {
            when (itemPosition) {
                0 -> outRect.top = 0.toPx()
                // Position 0 matches first, so a one-item list keeps its bottom gap.
                parent.adapter!!.itemCount - 1 -> outRect.bottom = 0.toPx()
            }
        }catch (e :Exception){ }
    }
}
