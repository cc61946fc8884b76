// Stand-in for the CyberGarage UPnP library's device listener (see ../ControlPoint.kt).
package org.cybergarage.upnp.device

import org.cybergarage.upnp.Device

/** Told when a device joins or leaves the network. */
interface DeviceChangeListener {
    fun deviceAdded(dev: Device)

    fun deviceRemoved(dev: Device)
}
