// Stand-in for the PallyCon Widevine SDK (a vendor AAR no registry serves): the listener the old TV
// app implements. Java, so that its callers may take the key map as Map or MutableMap.
package com.pallycon.widevinelibrary;

import java.util.Map;

/** DRM events of a session built by PallyconWVMSDKFactory. */
public interface PallyconEventListener {
    void onDrmKeysLoaded(Map<String, String> licenseInfo);

    void onDrmKeysRestored();

    void onDrmKeysRemoved();

    void onDrmSessionManagerError(Exception e);
}
