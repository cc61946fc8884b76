package com.naver.prismplayer.security

/**
 * The build property by which a device was found to be an emulator.
 */
enum class EmulatorReason {
    FINGERPRINT,
    MODEL,
    MANUFACTURER,
    PRODUCT,
    BRAND,
    DEVICE
}
