package com.naver.prismplayer.player.proxy

import java.net.ServerSocket

/** Defaults of the local proxy servers. */
object ProxyDefaults {
    /** A port that is free now: the system picks it, and it is released for the server to bind. */
    fun port(): Int = ServerSocket(0).use { it.localPort }
}
