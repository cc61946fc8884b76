/*
 * Places a Frame at the left edge at y top, resized to width by height; no centering is applied.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites10(
    private val top: Int,
    private val width: Int,
    private val height: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = 0, y = top, width = width, height = height)
}
