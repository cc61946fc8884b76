/*
 * Turns a list of ContentProtection entries into DRM setup, either a DefaultDrmSessionManager or a
 * MediaItem.DrmConfiguration. Both entry points pick the first entry whose system is a supported
 * DRM system, parse its systemId as a UUID, and keep its license URL and non-empty request
 * properties. createSessionManager builds the HTTP license callback with the player's user agent
 * and chooses which MediaDrm provider to use.
 */
package com.naver.prismplayer.utils

import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.upstream.createFactory
import java.util.UUID

fun createDrmSessionManager(
        contentProtections: List<ContentProtection>?,
        offlineLicenseKeySetId: ByteArray? = null
): DefaultDrmSessionManager? {
    // Null or empty input means no DRM, and a list with no supported DRM entry also yields null
    // below.
    if (contentProtections.isNullOrEmpty()) {
        return null
    }
    val protection = contentProtections.firstOrNull {
        it.protectionSystem?.isDrmSystem() == true && it.isProtectionSupported()
    } ?: return null

    // Throws if the chosen systemId is not a valid UUID string.
    val uuid = UUID.fromString(protection.protectionSystem?.systemId)
    // forceL3 is fixed to false here, so the default MediaDrm provider is used and multiSession
    // keeps its default of true.
    return createSessionManager(uuid, protection.licenseUrl?:"", protection.requestProperties,
        forceL3 = false, offlineLicenseKeySetId = offlineLicenseKeySetId)
}

fun createDrmSessionConfig(
    contentProtections: List<ContentProtection>?,
    offlineLicenseKeySetId: ByteArray? = null
): MediaItem.DrmConfiguration? {
    if (contentProtections.isNullOrEmpty()) {
        return null
    }

    // Any SECURE_VOD entry disables the configuration outright, even when another entry names a
    // usable DRM system.
    if(contentProtections.any { it.protectionSystem== ProtectionSystem.SECURE_VOD}) {
        return null;
    }

    val protection = contentProtections.firstOrNull {
        it.protectionSystem?.isDrmSystem() == true && it.isProtectionSupported()
    } ?: return null

    val uuid = UUID.fromString(protection.protectionSystem?.systemId)
    val requestProperties = protection.requestProperties

    val fBuilder = MediaItem.DrmConfiguration.Builder(uuid).setLicenseUri(protection.licenseUrl)
    // Entries with an empty key or value are dropped, so {"a":"1","b":""} sends only a, and if
    // nothing remains no headers are set.
    requestProperties?.let { map ->
        val filteredMap = map.filterKeys { it.isNotEmpty() }.filterValues { it.isNotEmpty() }
        if (filteredMap.isNotEmpty()) {
            fBuilder.setLicenseRequestHeaders(filteredMap)
        }
    }

    return fBuilder.setMultiSession(true)
        .setKeySetId(offlineLicenseKeySetId).build()
}

fun createHttpDataSourceFactory() : DefaultDrmSessionManagerProvider {
    return DefaultDrmSessionManagerProvider().apply {
        setDrmHttpDataSourceFactory(createFactory(PrismPlayer.requireInstance().userAgent))
    }
}


fun createSessionManager(
    uuid: UUID,
    licenseUrl:String,
    requestProperties: Map<String, String>?,
    multiSession: Boolean = true,
    forceL3: Boolean = false,
    offlineLicenseKeySetId: ByteArray? = null

) : DefaultDrmSessionManager{
    val requestFactory = createFactory(PrismPlayer.requireInstance().userAgent)
    val drmCallback = HttpMediaDrmCallback(licenseUrl, requestFactory)
    if (requestProperties != null) {
        for ((key, value) in requestProperties) {
            if (key.isNotEmpty() && value.isNotEmpty()) {
                drmCallback.setKeyRequestProperty(key, value)
            }
        }
    }
    val builder = DefaultDrmSessionManager.Builder()
    // L3 is forced only for Widevine, so any other UUID uses the default provider even when
    // forceL3 is true.
    if (forceL3 && uuid == ProtectionSystem.WIDEVINE.uuid) {
        builder.setUuidAndExoMediaDrmProvider(uuid) {
            createSecurityLevelDrm(builder, it)
        }
    } else {
        builder.setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
    }

    // The policy is given 5 as its minimum retry count for failed license loads.
    val manager = builder
        .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
        .setMultiSession(multiSession)
        .build(drmCallback)
    // A stored key set id switches the manager to mode 0 with that id before it is returned.
    offlineLicenseKeySetId?.let {manager.setMode(0,it) }
    return manager

}

private fun createSecurityLevelDrm(builder: DefaultDrmSessionManager.Builder,uuid:UUID) : ExoMediaDrm{
    // Any failure while creating the framework DRM or setting the property falls back to a
    // DummyExoMediaDrm instead of throwing.
    return try {
        FrameworkMediaDrm.newInstance(uuid).apply{
            setPropertyString("securityLevel", "L3")
        }
    } catch (e: Throwable) {
        DummyExoMediaDrm()
    }
}
