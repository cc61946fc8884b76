package com.naver.prismplayer.videoadvertise

/** An ads manager of a live stream that lays its ads out for the fullscreen playing state. */
interface AdPlayerListener : AdObserver {
    fun setFullscreen(fullscreen: Boolean)
}
