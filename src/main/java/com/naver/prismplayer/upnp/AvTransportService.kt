/*
 * Finds a UPnP device's AVTransport:1 service by exact service-type match, searching again on
 * every property read.
 */
package com.naver.prismplayer.upnp

import org.cybergarage.upnp.Device
import org.cybergarage.upnp.Service

fun Device.findAvTransport(): Service? {
    serviceList.forEach {
        if (it is Service && it.serviceType == "urn:schemas-upnp-org:service:AVTransport:1") {
            return it
        }
    }
    return null
}

val Device.avTransportService get() = findAvTransport()
