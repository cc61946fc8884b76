/*
 * Centers a Frame horizontally at the top edge: outerWidth 1920 and width 960 give x 480; integer
 * division drops odd halves.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites3(
    private val outerWidth: Int,
    private val width: Int,
    private val height: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = (outerWidth - width) / 2, y = 0, width = width, height = height)
}
