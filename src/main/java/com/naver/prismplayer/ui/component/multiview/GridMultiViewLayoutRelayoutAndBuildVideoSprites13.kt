/*
 * Places a Frame in the second column, where x equals width (640 for a 640-wide cell), on the row
 * at baseY + gap.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites13(
    private val width: Int,
    private val baseY: Int,
    private val gap: Int,
    private val height: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = width, y = baseY + gap, width = width, height = height)
}
