/*
 * Fills a required Pallycon listener slot with empty callbacks, so key loads, restores, removals
 * and session errors trigger nothing.
 */
package co.valmetro.tv.evlera.ui.fragment

import com.pallycon.widevinelibrary.PallyconEventListener

// DRM events are ignored
class PlayVideoFragmentPallyconEventListener internal constructor() : PallyconEventListener {
  override fun onDrmKeysLoaded(licenseInfo: MutableMap<String, String>) {}
  override fun onDrmKeysRestored() {}
  override fun onDrmKeysRemoved() {}
  override fun onDrmSessionManagerError(e: Exception) {}
}
