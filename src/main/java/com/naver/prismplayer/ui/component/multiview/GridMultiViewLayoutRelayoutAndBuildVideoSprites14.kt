/*
 * Places a Frame in the third column, where x = width * 2 (width 426 gives 852), on the row
 * starting at baseY + gap.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites14(
    private val width: Int,
    private val baseY: Int,
    private val gap: Int,
    private val height: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = width * 2, y = baseY + gap, width = width, height = height)
}
