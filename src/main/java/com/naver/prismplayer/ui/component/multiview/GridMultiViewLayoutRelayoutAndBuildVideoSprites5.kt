/*
 * Offsets a Frame by one cell in both directions: width 960 and height 540 give x 960 and y 540.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites5(
    private val width: Int,
    private val height: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = width, y = height, width = width, height = height)
}
