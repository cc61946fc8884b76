/*
 * Pairs a composing frame with the list of frames that make up the layout.
 */
package com.naver.prismplayer

data class MultiTrackLayout(
    val composingFrame: Frame = Frame.DEFAULT,
    val composingLayout: List<Frame> = emptyList()
)
