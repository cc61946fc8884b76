// Stand-in for the CyberGarage UPnP library's device description (see ControlPoint.kt): the
// members the player SDK's UPnP provider reads. The stand-in control point reports none.
package org.cybergarage.upnp

/** A device as its description tells it. */
class Device(
    val udn: String,
    val deviceType: String,
    val friendlyName: String,
    val modelName: String,
    val urlBase: String?,
    val serviceList: ServiceList = ServiceList()
)
