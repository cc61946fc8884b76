/*
 * Holds one audio source as an HLS manifest, a progressive URL and DRM data, plus the required
 * infra log.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioInfo @JvmOverloads constructor(
        @Expose val hlsManifest: ContentUri? = null,
        @Expose val progressive: Progressive? = null,
        @Expose val drm: AudioDrm? = null,
        @Expose val ail: AudioInfraLog
)
