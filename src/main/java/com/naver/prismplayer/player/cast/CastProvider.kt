/*
 * Declares the contract a cast backend implements, with default methods that manage device
 * discovery, selection and connection state and report each change as a CastEvent. Implementations
 * supply start, release, the device map and the listener slot. The default helpers flip a device's
 * observable flags and dispatch events through eventListener, and drop them when no listener is
 * set. stop falls through to reset, which tears everything down.
 */
package com.naver.prismplayer.player.cast

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.ObservableValue
import java.util.concurrent.atomic.AtomicBoolean

interface CastProvider {
  val type: String
  val extra: Any?
  fun start()
  fun stop() {
    reset()
  }
  fun release()

  fun reset() {
    // Release comes first. The selection is then cleared while the devices are still in the map,
    // because selectedDevice reads from the map. The map is emptied last.
    release()
    if (selectedDevice != null) {
      resetSelection(null)
    }
    devices.clear()
  }

  interface CastEventListener {
    fun onCastEvent(castEvent: CastEvent)
  }

  interface CastProviderFactory {
    fun createProvider(): CastProvider
  }

  /**
   * Equality and hash use only id and type, so changing names or state flags never changes map or
   * set membership. copy() carries only these two, and the body properties take their defaults.
   */
  data class CastDevice2(val id: String, val type: String) {
    var name: String? = null
    var modelName: String? = null
    var friendlyName: String? = null
    var extra: Any? = null
    var player: Player.PlayerBuilder? = null
    val selectedState = ObservableValue(false)
    val connectedState = ObservableValue(false)
    var userData: Any? = null
    var lastSeen = Long.MAX_VALUE

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CastDevice2) return false

      if (id != other.id) return false
      if (type != other.type) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + type.hashCode()
      return result
    }

    override fun toString(): String {
      return "CastDevice(id=$id, type=$type)"
    }
  }

  /**
   * With no listener set, the event is silently dropped.
   */
  private fun dispatchEvent(castEvent: CastEvent) = eventListener?.onCastEvent(castEvent)

  val playbackState: Player.PlayerBuilder?
  var eventListener: CastEventListener?

  @Deprecated("eventListener")
  var activeListener: CastEventListener?
    get() = eventListener
    set(value) {
      eventListener = value
    }

  val scanning: AtomicBoolean
  val devices: MutableMap<String, CastDevice2>
  val selectedDevice: CastDevice2?
    get() = devices.values.firstOrNull {
      // Returns the first device in map order whose selectedState is true, or null if there is
      // none.
      it.selectedState.get()
    }

  fun addDevice(castDevice: CastDevice2) {
    // An existing entry with the same id is replaced, and DeviceAdded still fires.
    devices[castDevice.id] = castDevice
    dispatchEvent(CastEvent.DeviceAdded(castDevice))
  }

  fun removeDevice(castDevice: CastDevice2) {
    // The copy has default names and flags, so listeners receive only the identity of the removed
    // device.
    val originDevice = castDevice.copy()
    val key = castDevice.id
    dispatchEvent(CastEvent.DeviceRemoved(originDevice))
    // the selection has to be read while the device is still in the map
    val wasSelected = key == selectedDevice?.id
    devices.remove(key)
    if (wasSelected) {
      dispatchEvent(CastEvent.DeviceDisconnected(originDevice))
    }
  }

  fun selectDevice(castDevice: CastDevice2) {
    // Selecting twice fires DeviceSelected only once.
    if (!castDevice.selectedState.get()) {
      castDevice.selectedState.set(true)
      dispatchEvent(CastEvent.DeviceSelected(castDevice))
    }
  }

  fun resetSelection(castDevice: CastDevice2?) {
    if (castDevice == null) {
      // Only a null argument has an effect: it clears the current device's selected flag without
      // dispatching an event.
      selectedDevice?.selectedState?.set(false)
    }
  }

  fun markConnected(castDevice: CastDevice2) {
    if (!castDevice.connectedState.get()) {
      castDevice.connectedState.set(true)
      dispatchEvent(CastEvent.DeviceConnected(castDevice))
    }
  }

  fun markDisconnected(castDevice: CastDevice2) {
    if (castDevice.connectedState.get()) {
      castDevice.connectedState.set(false)
      dispatchEvent(CastEvent.DeviceDisconnected(castDevice))
    }
  }

  fun deselectDevice(castDevice: CastDevice2) {
    // Disconnecting first means DeviceDisconnected precedes DeviceDeselected when the device was
    // both connected and selected.
    markDisconnected(castDevice)
    if (castDevice.selectedState.get()) {
      castDevice.selectedState.set(false)
      dispatchEvent(CastEvent.DeviceDeselected(castDevice))
    }
  }
}
