/*
 * Places a Frame one cell to the right (x equals width, so 640 for a 640-wide cell) at y top.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites11(
    private val width: Int,
    private val top: Int,
    private val height: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = width, y = top, width = width, height = height)
}
