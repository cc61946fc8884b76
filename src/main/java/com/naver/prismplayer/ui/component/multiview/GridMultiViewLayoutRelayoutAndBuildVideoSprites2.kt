/*
 * Places a Frame one cell right (x = width) and centers it vertically: outerHeight 1080 and height
 * 540 give y 270, rounding down.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites2(
    private val width: Int,
    private val outerHeight: Int,
    private val height: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = width, y = (outerHeight - height) / 2, width = width, height = height)
}
