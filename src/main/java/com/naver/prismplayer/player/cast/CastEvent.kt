/*
 * Defines the closed set of cast notifications that providers emit and that the cast manager
 * forwards to its listeners, each tagged with an integer code and an untyped payload.
 */
package com.naver.prismplayer.player.cast

/**
 * Each subclass passes its code constant and what it carries (the device or the throwable) as
 * payload, so a listener can switch on code and read payload without a type check. Idle keeps the
 * defaults, code 0 and a null payload.
 */
sealed class CastEvent(val code: Int = 0, val payload: Any? = null) {
    companion object {
        const val CODE_IDLE = 0x0
        const val CODE_DEVICE_ADDED = 0x2
        const val CODE_DEVICE_REMOVED = 0x4
        const val CODE_DEVICE_SELECTED = 0x6
        const val CODE_DEVICE_DESELECTED = 0x8
        const val CODE_DEVICE_CONNECTED = 0xa
        const val CODE_DEVICE_DISCONNECTED = 0xc
        const val CODE_ERROR = 0xe
    }

    object Idle : CastEvent()

    class DeviceAdded(val castDevice: CastProvider.CastDevice2) : CastEvent(CODE_DEVICE_ADDED, castDevice)

    class DeviceRemoved(val castDevice: CastProvider.CastDevice2) : CastEvent(CODE_DEVICE_REMOVED, castDevice)

    class DeviceSelected(val castDevice: CastProvider.CastDevice2) : CastEvent(CODE_DEVICE_SELECTED, castDevice)

    class DeviceDeselected(val castDevice: CastProvider.CastDevice2) : CastEvent(CODE_DEVICE_DESELECTED, castDevice)

    class DeviceConnected(val castDevice: CastProvider.CastDevice2) : CastEvent(CODE_DEVICE_CONNECTED, castDevice)

    class DeviceDisconnected(val castDevice: CastProvider.CastDevice2) : CastEvent(CODE_DEVICE_DISCONNECTED, castDevice)

    class Error(val throwable: Throwable) : CastEvent(CODE_ERROR, throwable)
}
