/*
 * Reads Widevine DRM properties from a MediaDrm instance into a WidevineDrmInfo, with
 * queryWidevineInfo as the public entry point. It creates the instance only when the scheme is
 * supported and releases it after reading. Any property that cannot be read becomes "<unknown>",
 * byte properties are Base64 text without line breaks, and numeric fields fall back to 0.
 */
package com.naver.prismplayer.security

import android.media.MediaDrm
import android.util.Base64
import com.naver.prismplayer.ProtectionSystem

internal val WIDEVINE_UUID = ProtectionSystem.WIDEVINE.uuid

/**
 * Session counts default to "0", and any non-numeric value also gives 0. Security level is turned
 * into a number by parseSecurityLevel.
 */
internal fun MediaDrm.readDrmInfo(): WidevineDrmInfo {
    return WidevineDrmInfo(
            vendor = readStringProperty("vendor"),
            version = readStringProperty("version"),
            description = readStringProperty("description"),
            algorithms = readStringProperty("algorithms"),
            securityLevel = readStringProperty("securityLevel").parseSecurityLevel(),
            systemId = readStringProperty("systemId"),
            privacyMode = readStringProperty("privacyMode"),
            sessionSharing = readStringProperty("sessionSharing"),
            usageReportingSupport = readStringProperty("usageReportingSupport"),
            appId = readStringProperty("appId"),
            origin = readStringProperty("origin"),
            hdcpLevel = readStringProperty("hdcpLevel"),
            maxHdcpLevel = readStringProperty("maxHdcpLevel"),
            maxNumberOfSessions = readStringProperty("maxNumberOfSessions", "0").toIntOrNull()
                                  ?: 0,
            numberOfOpenSessions = readStringProperty("numberOfOpenSessions", "0").toIntOrNull() ?: 0,
            deviceUniqueId = readBytesProperty("deviceUniqueId"),
            provisioningUniqueId = readBytesProperty("provisioningUniqueId"),
            serviceCertificate = readBytesProperty("serviceCertificate")
    )
}

fun queryWidevineInfo(): WidevineDrmInfo? {
    return loadWidevineInfo()
}

/**
 * Any exception from the property read or the encoding returns the default. NO_WRAP keeps the
 * Base64 text on one line.
 */
private fun MediaDrm.readBytesProperty(name: String, default: String = "<unknown>"): String {
    return kotlin.runCatching { Base64.encodeToString(this.getPropertyByteArray(name), Base64.NO_WRAP) }
                  .getOrDefault(default)
}

private fun MediaDrm.readStringProperty(name: String, default: String = "<unknown>"): String {
    return kotlin.runCatching { this.getPropertyString(name) }
                  .getOrDefault(default)
}

/**
 * "L1" to "L3" map to 1 to 3. Anything else, including "<unknown>" or null, gives -1.
 */
private fun String?.parseSecurityLevel(): Int {
    return when (this) {
        "L1" -> 1
        "L2" -> 2
        "L3" -> 3
        else -> -1
    }
}

private fun loadWidevineInfo(): WidevineDrmInfo? {
    // Returns null when the device lacks Widevine or when constructing MediaDrm throws.
    if (!MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
        return null
    }

    val mediaDrm = kotlin.runCatching { MediaDrm(WIDEVINE_UUID) }
                           .getOrNull()
                   ?: return null

    // Opens and immediately closes one session before reading properties. Any failure here is
    // swallowed, so property reading still goes ahead.
    kotlin.runCatching {
        val drmSessionId = mediaDrm.openSession()
        mediaDrm.closeSession(drmSessionId)
    }

    // The instance is released only after every property has been read into the result.
    return mediaDrm.readDrmInfo().also { mediaDrm.release() }
}
