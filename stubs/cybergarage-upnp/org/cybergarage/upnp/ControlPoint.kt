// Stand-in for the CyberGarage UPnP library's control point (org.cybergarage.upnp), which no
// registry serves; a device discovery service is not rebuilt. It keeps the members the player SDK's
// UPnP provider calls (upnp/DiscoveryManager): it starts and stops, holds the device listeners and
// finds no device (it sends no SSDP search), so the provider lists no UPnP renderer.
package org.cybergarage.upnp

import org.cybergarage.upnp.device.DeviceChangeListener
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArraySet

/** A UPnP control point bound to [bindAddresses], with its SSDP and HTTP ports. */
class ControlPoint(ssdpPort: Int, httpPort: Int, bindAddresses: Array<InetAddress>?) {
    private val deviceChangeListeners = CopyOnWriteArraySet<DeviceChangeListener>()

    fun addDeviceChangeListener(listener: DeviceChangeListener) {
        deviceChangeListeners.add(listener)
    }

    fun removeDeviceChangeListener(listener: DeviceChangeListener) {
        deviceChangeListeners.remove(listener)
    }

    fun start(): Boolean = true

    fun stop(): Boolean = true

    /** Asks the network for devices: without the library no device answers. */
    fun search() = Unit
}
