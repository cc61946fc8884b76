// Stand-in for the PallyCon Widevine SDK (a vendor AAR no registry serves): the exception the old
// TV app declares.
package com.pallycon.widevinelibrary

/** The device may not play protected content. */
class UnAuthorizedDeviceException(message: String?) : Exception(message)
