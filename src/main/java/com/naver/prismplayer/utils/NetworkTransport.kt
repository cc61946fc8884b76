package com.naver.prismplayer.utils

/**
 * The transport of the active network, as [getNetworkTransport] reads it.
 */
enum class NetworkTransport {
    NONE,
    WIFI,
    ETHERNET,
    CELLULAR,
    LTE
}
