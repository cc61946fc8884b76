/*
 * Holds one snapshot of Widevine device properties, exposes a lazily created shared instance, and
 * can turn itself into JSON or check its security level against a requested one. The shared value
 * comes from queryWidevineInfo on the first read of instance or instanceValue and is reused after
 * that.
 */
package com.naver.prismplayer.security

import kotlin.annotation.AnnotationRetention
import org.json.JSONObject

data class WidevineDrmInfo(
    val vendor: String,
    val version: String,
    val description: String,
    val algorithms: String,
    val securityLevel: Int = UNKNOWN_LEVEL,
    val systemId: String,
    val privacyMode: String,
    val sessionSharing: String,
    val usageReportingSupport: String,
    val appId: String,
    val origin: String,
    val hdcpLevel: String,
    val maxHdcpLevel: String,
    val maxNumberOfSessions: Int,
    val numberOfOpenSessions: Int,
    val deviceUniqueId: String,
    val provisioningUniqueId: String,
    val serviceCertificate: String
) {

    companion object {

        const val UNKNOWN_LEVEL = -1
        const val LEVEL_1 = 1
        const val LEVEL_2 = 2
        const val LEVEL_3 = 3

        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceOnly

        /**
         * Kotlin's default lazy is synchronized, so the query runs at most once even when first
         * reads happen at the same time; if it throws, the next read tries again.
         */
        private val widevineDrmInfo by lazy {
            queryWidevineInfo()
        }

        val instance: WidevineDrmInfo?
            get() = instanceValue

        val instanceValue
            get() = widevineDrmInfo
    }

    /**
     * Keys equal the property names; the security level and session counts go in as numbers, the
     * rest as strings.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("vendor", vendor)
            put("version", version)
            put("description", description)
            put("algorithms", algorithms)
            put("securityLevel", securityLevel)
            put("systemId", systemId)
            put("privacyMode", privacyMode)
            put("sessionSharing", sessionSharing)
            put("usageReportingSupport", usageReportingSupport)
            put("appId", appId)
            put("origin", origin)
            put("hdcpLevel", hdcpLevel)
            put("maxHdcpLevel", maxHdcpLevel)
            put("maxNumberOfSessions", maxNumberOfSessions)
            put("numberOfOpenSessions", numberOfOpenSessions)
            put("deviceUniqueId", deviceUniqueId)
            put("provisioningUniqueId", provisioningUniqueId)
            put("serviceCertificate", serviceCertificate)
        }
    }

    /**
     * Level 1 accepts any request, level 2 accepts anything except 1, level 3 accepts only 3, and
     * any other level accepts nothing. For example, level 2 with request 3 gives true, and with
     * request 1 gives false.
     */
    fun isAllowed(requestedLevel: Int): Boolean =
        when (securityLevel) {
            LEVEL_1 -> true
            LEVEL_2 -> requestedLevel != LEVEL_1
            LEVEL_3 -> securityLevel == LEVEL_3 && requestedLevel == LEVEL_3
            else -> false
        }
}
