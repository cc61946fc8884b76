package com.naver.prismplayer.ui

/**
 * Marks the layout that holds a [PrismPlayerView] together with its overlays: the player view
 * binds the views of the whole container, and overlay views search it for their player view.
 */
interface OverlayContainer
