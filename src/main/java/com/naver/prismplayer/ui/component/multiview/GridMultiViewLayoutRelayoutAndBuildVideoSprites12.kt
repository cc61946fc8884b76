/*
 * Places a Frame at the left edge at y baseY + gap with the given size: baseY 540 and gap 10 give
 * y 550.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites12(
    private val baseY: Int,
    private val gap: Int,
    private val width: Int,
    private val height: Int
) : Function1<Frame, Frame> {
    override fun invoke(frame: Frame) = frame.copy(x = 0, y = baseY + gap, width = width, height = height)
}
