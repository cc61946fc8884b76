/*
 * Places a Frame at the top edge one cell right, since x equals width, resized to width by height.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites7(
    private val width: Int,
    private val height: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = width, y = 0, width = width, height = height)
}
