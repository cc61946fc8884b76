// Stand-in for the PallyCon Widevine SDK (a vendor AAR no registry serves): the exception the old
// TV app declares.
package com.pallycon.widevinelibrary

/** A DRM session could not be set up. */
class PallyconDrmException(message: String?, cause: Throwable? = null) : Exception(message, cause)
