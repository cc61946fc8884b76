/*
 * Places a Frame at x 0 one cell down, using height as both the y offset and the new height.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites4(
    private val height: Int,
    private val width: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = 0, y = height, width = width, height = height)
}
