/*
 * Moves a Frame to x 0 and centers it vertically at the given size: outerHeight 1080 and height
 * 540 give y 270.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites1(
    private val outerHeight: Int,
    private val height: Int,
    private val width: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = 0, y = (outerHeight - height) / 2, width = width, height = height)
}
