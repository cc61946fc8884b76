/*
 * Shifts each page along the pager's orientation by its position times margin and fades it out as
 * it moves away from the center.
 */
package com.navercorp.vlogviewer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class VlogViewPagerTransformer(val margin: Int) : androidx.viewpager2.widget.ViewPager2.PageTransformer {

    /**
     * Runs on every transform and throws unless the page sits directly in a RecyclerView that sits
     * directly in a ViewPager2.
     */
    private fun requireViewPager(page: View): androidx.viewpager2.widget.ViewPager2 {
        val parent = page.parent
        val parentParent = parent.parent

        // Ensure that the child contains the following hierarchy for ViewPager2 3-layers
        // EX)
        // <ViewPager2> <- must be ViewPager2
        //     <RecyclerView-implementation> <- must be RecyclerView
        //         <page>View</page> <- view (current View)
        //     </RecyclerView-implementation>
        // </ViewPager2>

        if (parent !is RecyclerView || parentParent !is androidx.viewpager2.widget.ViewPager2) {
            throw IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.")
        }
        return parentParent
    }

    override fun transformPage(page: View, position: Float) {
        val viewPager = requireViewPager(page)

        // Example: with margin 100, position -0.5 gives an offset of -50 px and alpha 0.5, while
        // position 1 gives 100 px and alpha 0.
        val offset = position * margin

        if (viewPager.orientation == androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL) {
            page.translationX = offset
        } else {
            page.translationY = offset
        }
        page.alpha = (1 - abs(position))
    }
}
