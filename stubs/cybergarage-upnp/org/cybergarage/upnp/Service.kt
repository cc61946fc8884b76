// Stand-in for the CyberGarage UPnP library's service description (see ControlPoint.kt).
package org.cybergarage.upnp

import java.util.Vector

/** A service of a [Device]: its type, id and the path its control requests go to. */
class Service(val serviceType: String, val serviceID: String, val controlURL: String)

/** The services of a [Device]. */
class ServiceList : Vector<Service>()
