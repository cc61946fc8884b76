/*
 * Places a Frame at the left edge one cell down: height 540 gives y 540 and a 540-tall frame.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites8(
    private val height: Int,
    private val width: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = 0, y = height, width = width, height = height)
}
