// Stand-in for the CyberGarage UPnP library's host interface helper (see
// ../upnp/ControlPoint.kt): the local addresses a control point binds to, from the network
// interfaces of this machine.
package org.cybergarage.net

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

object HostInterface {
    const val IPV4_BITMASK = 0x0001
    const val IPV6_BITMASK = 0x0010

    /**
     * The non-loopback addresses of the interfaces that are up, of the families [ipFilter] asks
     * for, limited to the interfaces named in [interfaces] when given; null when there is none.
     */
    @JvmStatic
    fun getInetAddress(ipFilter: Int, interfaces: Array<String>?): Array<InetAddress>? {
        val addresses = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback && (interfaces == null || it.name in interfaces) }
            .flatMap { it.inetAddresses.toList() }
            .filter {
                (ipFilter and IPV4_BITMASK != 0 && it is Inet4Address) ||
                    (ipFilter and IPV6_BITMASK != 0 && it is Inet6Address)
            }
        return addresses.takeIf { it.isNotEmpty() }?.toTypedArray()
    }
}
