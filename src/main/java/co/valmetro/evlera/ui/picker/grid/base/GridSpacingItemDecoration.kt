/*
 * Sets per-item offsets for an evenly spaced grid. Each row after the first gets spacing above,
 * the outer columns touch the list edges, and inner gaps are split between neighbours. The
 * leftEdge flag carries over between calls, so a middle column's offsets depend on which item was
 * decorated just before.
 */
package co.valmetro.evlera.ui.picker.grid.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.evlera.base.android.util.AppGlobals

class GridSpacingItemDecoration(
    private val spacing: Int,
    var columnCount: Int
) : RecyclerView.ItemDecoration() {

    /* ----------------------------------------------- Constructor begin -----------------------------------------------*/

    init {
        AppGlobals.logger.debug("spaceByPx = $spacing columnCount = $columnCount")
    }

    /* ------------------------------------------------ Constructor end ------------------------------------------------*/


    /* --------------------------------------------- Field variable begin ----------------------------------------------*/

    private var leftEdge: Boolean = false

    /* --------------------------------------------- Field variable end ------------------------------------------------*/


    /* ----------------------------------------------- Override begin --------------------------------------------------*/

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val w: Float = parent.width.toFloat()
        val s: Float = spacing.toFloat()
        val n: Int = columnCount

        // itemWidth is each cell's share of the width left after n-1 gaps. offsetWidth is how much
        // each cell shrinks from width/n. Example: width 1080, spacing 10 and 3 columns give
        // 1060/3 ≈ 353.3, so offsetWidth = 360 - 353 = 7. columnCount must be at least 1, since
        // the integer division by n throws on 0.
        val itemWidth: Float = ((w - (s * (n - 1))) / n)
        val offsetWidth: Int = (parent.width / n) - itemWidth.toInt()

        // relative position in total items
        val startLeft: Int = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

        // first row items (top)
        if (startLeft < columnCount)
        {
            outRect.top = 0
        } else {
            outRect.top = spacing
        }

        // left edge (right -> left)
        if (startLeft % columnCount == 0) {
            // In that example, position 0 gets left 0 and right 7, and position 2 gets left 7 and
            // right 0. Position 1 follows a left edge, so it gets 10 - 7 = 3 on both sides. With
            // one column every item lands here and offsetWidth is 0.
            outRect.left = 0
            outRect.right = offsetWidth

            leftEdge = true
        }
        // right edge (left -> right width)
        else if ((startLeft + 1) % columnCount == 0) {
            leftEdge = false

            outRect.right = 0
            outRect.left = offsetWidth
        }
        // middle items (left -> right spacing)
        else if (leftEdge) {
            leftEdge = false

            outRect.left = spacing - offsetWidth
            // (startLeft + 2) % n == 0 marks the column second from the right.
            if ((startLeft + 2) % columnCount == 0) {
                outRect.right = spacing - offsetWidth
            } else {
                outRect.right = spacing / 2
            }
        } else {
            if ((startLeft + 2) % columnCount == 0) {
                leftEdge = false

                outRect.left = spacing / 2
                outRect.right = spacing - offsetWidth
            } else {
                leftEdge = false

                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }

        // no bottom spacing for any item
        outRect.bottom = 0
    }

    /* ------------------------------------------------ Override end ---------------------------------------------------*/
}
