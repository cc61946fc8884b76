/*
 * Copies a captured Rect onto FrameLayout.LayoutParams: the rect's left and top become margins,
 * and its width and height become the view size.
 */
package com.naver.prismplayer.ui.component.multiview

import android.graphics.Rect
import android.widget.FrameLayout

internal class GridMultiViewLayoutLayoutParams1(private val rect: Rect) :
    Function1<FrameLayout.LayoutParams, Unit> {
    /**
     * Rect(10, 20, 110, 70) yields leftMargin 10, topMargin 20, width 100 and height 50; the right
     * and bottom margins are not touched.
     */
    fun applyRect(it: FrameLayout.LayoutParams) {
        it.leftMargin = rect.left
        it.topMargin = rect.top
        it.width = rect.width()
        it.height = rect.height()
    }

    override fun invoke(p1: FrameLayout.LayoutParams) {
        applyRect(p1)
    }
}
