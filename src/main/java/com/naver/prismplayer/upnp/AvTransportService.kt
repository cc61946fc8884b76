package com.naver.prismplayer.upnp

import m30.f_2
import m30.i_2

fun f_2.findAvTransport(): i_2? {
    y0().forEach {
        // Only version 1 of the AVTransport service matches; the first one found wins.
        if (it is i_2 && it.C() == "urn:schemas-upnp-org:service:AVTransport:1") {
            return it
        }
    }
    return null
}

/**
 * Searches the services again on every access; nothing is cached.
 */
val f_2.avTransportService get() = findAvTransport()
